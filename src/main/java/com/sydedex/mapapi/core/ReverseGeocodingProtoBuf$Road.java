/*
 * Holds one road record with seven string fields (name, type, level, width, direction, start node,
 * end node) and writes them to a CodedOutputStream. Each field stores either a String or a
 * ByteString and changes form lazily: the public getters may cache decoded text, while the private
 * byte getters cache bytes for writing. The bits of bitField record which fields are set, and a(),
 * b() and the writer consult only those bits. a() and b() cache their results in
 * memoizedIsInitialized and memoizedSerializedSize, and this class never resets either cache, so
 * both keep describing the fields as they were on the first call.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite$Builder;

import java.io.IOException;

public final class ReverseGeocodingProtoBuf$Road extends GeneratedMessage
  implements ReverseGeocodingProtoBuf$RoadOrBuilder
{
  /**
   * Built with the private no-argument constructor, so its bitField stays 0: every hasX() returns
   * false on it and a() returns false, even though each getter yields an empty string.
   */
  private static final ReverseGeocodingProtoBuf$Road DEFAULT_INSTANCE = new ReverseGeocodingProtoBuf$Road();
  /**
   * Set bits mark present fields: 0x1 name, 0x2 type, 0x4 level, 0x8 width, 0x10 direction, 0x20
   * start node, 0x40 end node; for example 0x05 means only name and level are set.
   */
  int bitField;
  /**
   * Each of these seven fields must hold a String or a ByteString, because the getters cast to
   * ByteString whenever the value is not a String; a null value would fail when the getter calls
   * a() on it.
   */
  Object name;
  Object type;
  Object level;
  Object width;
  Object direction;
  Object startNode;
  Object endNode;
  /**
   * -1 means not yet computed, 0 means at least one field bit is missing, and 1 means all seven
   * are set.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * -1 until b() first runs; after that it holds the cached total that b() returns.
   */
  private int memoizedSerializedSize = -1;

  // The default instance holds empty strings for every field.
  static {
    DEFAULT_INSTANCE.name = "";
    DEFAULT_INSTANCE.type = "";
    DEFAULT_INSTANCE.level = "";
    DEFAULT_INSTANCE.width = "";
    DEFAULT_INSTANCE.direction = "";
    DEFAULT_INSTANCE.startNode = "";
    DEFAULT_INSTANCE.endNode = "";
  }

  /**
   * Package-visible entry point; the byte argument is unused and only gives this constructor a
   * different signature from the private one it delegates to.
   */
  ReverseGeocodingProtoBuf$Road(ReverseGeocodingProtoBuf$Road$Builder paramBuilder, byte marker)
  {
    this(paramBuilder);
  }

  @Override
  protected final Message$Builder a(GeneratedMessage$BuilderParent paramBuilderParent)
  {
    return new ReverseGeocodingProtoBuf$Road$Builder(paramBuilderParent, (byte) 0);
  }

  @Override
  public final Message$Builder n() {
    return ReverseGeocodingProtoBuf$Road$Builder.create();
  }

  @Override
  public final MessageLite$Builder o() {
    // Unlike n(), which returns a builder from create() alone, this one first passes this message
    // to the new builder's mergeFrom.
    return ReverseGeocodingProtoBuf$Road$Builder.create().mergeFrom(this);
  }

  @Override
  public final Message p()
  {
    return DEFAULT_INSTANCE;
  }

  private ReverseGeocodingProtoBuf$Road(ReverseGeocodingProtoBuf$Road$Builder paramBuilder)
  {
    super(paramBuilder);
  }
  private ReverseGeocodingProtoBuf$Road() {
  }

  public static ReverseGeocodingProtoBuf$Road getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final Descriptors$Descriptor getDescriptor()
  {
    return ReverseGeocodingProtoBuf.roadDescriptor;
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable i_()
  {
    return ReverseGeocodingProtoBuf.roadFieldAccessorTable;
  }

  public final boolean hasName() {
    // A field counts as set only through its bit, never through its stored value, so a name of ""
    // with bit 0x1 set still counts as present; the other has methods test their own bits the same
    // way.
    return (this.bitField & 0x1) == 1;
  }

  /**
   * A stored String is returned as is; otherwise the String comes from localByteString.a() and
   * replaces the bytes only when Internal.a(...) returns true, so in the other case the bytes are
   * decoded again on every call. The other public String getters repeat these steps for their own
   * fields.
   */
  public final String getName() {
    Object localObject = this.name;
    if ((localObject instanceof String)) {
      return (String)localObject;
    }
    ByteString localByteString = (ByteString)localObject;

    String str = localByteString.a();
    if (Internal.a(localByteString))
      this.name = str;
    return str;
  }

  /**
   * Replaces a stored String with the ByteString made from it by ByteString.a, so later size
   * counts and writes reuse the bytes, and getName() must produce the String again afterwards. The
   * other private byte getters mirror this.
   */
  private ByteString getNameBytes() {
    Object localObject = this.name;
    if ((localObject instanceof String)) {
      ByteString localByteString = ByteString.a((String)localObject);
      this.name = localByteString;
      return localByteString;
    }
    return (ByteString)localObject;
  }

  public final boolean hasType() {
    return (this.bitField & 0x2) == 2;
  }

  public final String getType() {
    Object localObject = this.type;
    if ((localObject instanceof String)) {
      return (String)localObject;
    }
    ByteString localByteString = (ByteString)localObject;

    String str = localByteString.a();
    if (Internal.a(localByteString))
      this.type = str;
    return str;
  }

  private ByteString getTypeBytes() {
    Object localObject = this.type;
    if ((localObject instanceof String)) {
      ByteString localByteString = ByteString.a((String)localObject);
      this.type = localByteString;
      return localByteString;
    }
    return (ByteString)localObject;
  }

  public final boolean hasLevel() {
    return (this.bitField & 0x4) == 4;
  }

  public final String getLevel() {
    Object localObject = this.level;
    if ((localObject instanceof String)) {
      return (String)localObject;
    }
    ByteString localByteString = (ByteString)localObject;

    String str = localByteString.a();
    if (Internal.a(localByteString))
      this.level = str;
    return str;
  }

  private ByteString getLevelBytes() {
    Object localObject = this.level;
    if ((localObject instanceof String)) {
      ByteString localByteString = ByteString.a((String)localObject);
      this.level = localByteString;
      return localByteString;
    }
    return (ByteString)localObject;
  }

  public final boolean hasWidth() {
    return (this.bitField & 0x8) == 8;
  }

  public final String getWidth() {
    Object localObject = this.width;
    if ((localObject instanceof String)) {
      return (String)localObject;
    }
    ByteString localByteString = (ByteString)localObject;

    String str = localByteString.a();
    if (Internal.a(localByteString))
      this.width = str;
    return str;
  }

  private ByteString getWidthBytes() {
    Object localObject = this.width;
    if ((localObject instanceof String)) {
      ByteString localByteString = ByteString.a((String)localObject);
      this.width = localByteString;
      return localByteString;
    }
    return (ByteString)localObject;
  }

  public final boolean hasDirection() {
    return (this.bitField & 0x10) == 16;
  }

  public final String getDirection() {
    Object localObject = this.direction;
    if ((localObject instanceof String)) {
      return (String)localObject;
    }
    ByteString localByteString = (ByteString)localObject;

    String str = localByteString.a();
    if (Internal.a(localByteString))
      this.direction = str;
    return str;
  }

  private ByteString getDirectionBytes() {
    Object localObject = this.direction;
    if ((localObject instanceof String)) {
      ByteString localByteString = ByteString.a((String)localObject);
      this.direction = localByteString;
      return localByteString;
    }
    return (ByteString)localObject;
  }

  public final boolean hasStartNode() {
    return (this.bitField & 0x20) == 32;
  }

  public final String getStartNode() {
    Object localObject = this.startNode;
    if ((localObject instanceof String)) {
      return (String)localObject;
    }
    ByteString localByteString = (ByteString)localObject;

    String str = localByteString.a();
    if (Internal.a(localByteString))
      this.startNode = str;
    return str;
  }

  private ByteString getStartNodeBytes() {
    Object localObject = this.startNode;
    if ((localObject instanceof String)) {
      ByteString localByteString = ByteString.a((String)localObject);
      this.startNode = localByteString;
      return localByteString;
    }
    return (ByteString)localObject;
  }

  public final boolean hasEndNode() {
    return (this.bitField & 0x40) == 64;
  }

  public final String getEndNode() {
    Object localObject = this.endNode;
    if ((localObject instanceof String)) {
      return (String)localObject;
    }
    ByteString localByteString = (ByteString)localObject;

    String str = localByteString.a();
    if (Internal.a(localByteString))
      this.endNode = str;
    return str;
  }

  private ByteString getEndNodeBytes() {
    Object localObject = this.endNode;
    if ((localObject instanceof String)) {
      ByteString localByteString = ByteString.a((String)localObject);
      this.endNode = localByteString;
      return localByteString;
    }
    return (ByteString)localObject;
  }

  /**
   * Answers from the cache when it is filled; otherwise it checks the has bits in order from name
   * through end node and caches 0 at the first missing one, or 1 when all seven are present. For
   * example, bitField 0x3F lacks 0x40, so only hasEndNode() fails and 0 is cached.
   */
  @Override
  public final boolean a() {
    int i = this.memoizedIsInitialized;
    if (i != -1) {
      return i == 1;
    }
    if (!hasName()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasType()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasLevel()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasWidth()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasDirection()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasStartNode()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasEndNode()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void a(CodedOutputStream paramCodedOutputStream) throws IOException
  {
    // Calls b() first, so the size is cached and every set field has already been switched to its
    // ByteString before anything is written.
    b();
    // Set fields are written in bit order under field numbers 1 to 7, and unset fields are
    // skipped.
    if ((this.bitField & 0x1) == 1) {
      paramCodedOutputStream.a(1, getNameBytes());
    }
    if ((this.bitField & 0x2) == 2) {
      paramCodedOutputStream.a(2, getTypeBytes());
    }
    if ((this.bitField & 0x4) == 4) {
      paramCodedOutputStream.a(3, getLevelBytes());
    }
    if ((this.bitField & 0x8) == 8) {
      paramCodedOutputStream.a(4, getWidthBytes());
    }
    if ((this.bitField & 0x10) == 16) {
      paramCodedOutputStream.a(5, getDirectionBytes());
    }
    if ((this.bitField & 0x20) == 32) {
      paramCodedOutputStream.a(6, getStartNodeBytes());
    }
    if ((this.bitField & 0x40) == 64) {
      paramCodedOutputStream.a(7, getEndNodeBytes());
    }
    this.j.a(paramCodedOutputStream);
  }

  @Override
  public final int b()
  {
    // Returns the cached total when present; otherwise it adds one CodedOutputStream.b(...) term
    // for each set field and then this.j.b(), and stores the sum, so a message with only its name
    // set counts the name term plus the j term.
    int i = this.memoizedSerializedSize;
    if (i != -1) return i;

    i = 0;
    if ((this.bitField & 0x1) == 1) {
      i += CodedOutputStream.b(1, getNameBytes());
    }

    if ((this.bitField & 0x2) == 2) {
      i += CodedOutputStream.b(2, getTypeBytes());
    }

    if ((this.bitField & 0x4) == 4) {
      i += CodedOutputStream.b(3, getLevelBytes());
    }

    if ((this.bitField & 0x8) == 8) {
      i += CodedOutputStream.b(4, getWidthBytes());
    }

    if ((this.bitField & 0x10) == 16) {
      i += CodedOutputStream.b(5, getDirectionBytes());
    }

    if ((this.bitField & 0x20) == 32) {
      i += CodedOutputStream.b(6, getStartNodeBytes());
    }

    if ((this.bitField & 0x40) == 64) {
      i += CodedOutputStream.b(7, getEndNodeBytes());
    }

    i += this.j.b();
    this.memoizedSerializedSize = i;
    return i;
  }

  /**
   * Makes the same create() call as n().
   */
  public static ReverseGeocodingProtoBuf$Road$Builder newBuilder() {
    return ReverseGeocodingProtoBuf$Road$Builder.create();
  }
}
