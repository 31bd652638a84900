/*
 * Builder for the Cross message, with the same three text fields, presence bits (1, 2, 4) and wire
 * keys as the City builder, but here all three fields are required. buildPartial copies the values
 * and the set bits into a new Cross. buildChecked throws when the built message's a() is false,
 * and the builder's own a() is true only when bits 1, 2 and 4 are all set. The one-letter
 * overrides lead into copy, buildPartial, buildChecked and the typed mergeFrom methods.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.AbstractMessage$Builder;
import com.google.protobuf.AbstractMessageLite$Builder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage$Builder;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLite$Builder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;

public final class ReverseGeocodingProtoBuf$Cross$Builder extends GeneratedMessage$Builder
  implements ReverseGeocodingProtoBuf$CrossOrBuilder
{
  /**
   * Presence mask with 0x1 for firstText, 0x2 for secondText and 0x4 for thirdText; a() reads all
   * three bits.
   */
  private int bitField0;
  private Object firstText = "";

  private Object secondText = "";

  private Object thirdText = "";

  /**
   * The byte only selects this overload, which delegates to the private constructor that takes a
   * parent.
   */
  ReverseGeocodingProtoBuf$Cross$Builder(GeneratedMessage$BuilderParent paramBuilderParent, byte paramByte)
  {
    this(paramBuilderParent);
  }

  /**
   * Factory for a parentless builder with all presence bits clear, so a() on it returns false
   * until every field is set.
   */
  static ReverseGeocodingProtoBuf$Cross$Builder create()
  {
    return new ReverseGeocodingProtoBuf$Cross$Builder();
  }

  /**
   * The overrides from here to j() only widen return types: parsing goes to
   * mergeFrom(CodedInputStream, ...), message merging to mergeFrom(Message), copying to copy(),
   * h() to buildPartial, and i() and j() to buildChecked.
   */
  @Override
  public final AbstractMessage$Builder a(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
  {
    return mergeFrom(paramCodedInputStream, paramExtensionRegistryLite);
  }

  @Override
  public final AbstractMessage$Builder a(Message paramMessage)
  {
    return mergeFrom(paramMessage);
  }

  @Override
  public final AbstractMessage$Builder b()
  {
    return copy();
  }

  @Override
  public final AbstractMessageLite$Builder b(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
  {
    return mergeFrom(paramCodedInputStream, paramExtensionRegistryLite);
  }

  @Override
  public final AbstractMessageLite$Builder c()
  {
    return copy();
  }

  @Override
  public final Message$Builder c(Message paramMessage)
  {
    return mergeFrom(paramMessage);
  }

  @Override
  public final MessageLite$Builder c(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
  {
    return mergeFrom(paramCodedInputStream, paramExtensionRegistryLite);
  }

  @Override
  public final Object clone()
  {
    return copy();
  }

  @Override
  public final GeneratedMessage$Builder g()
  {
    return copy();
  }

  @Override
  public final Message h()
  {
    return buildPartial();
  }

  @Override
  public final Message i()
  {
    return buildChecked();
  }

  @Override
  public final MessageLite j()
  {
    return buildChecked();
  }

  /**
   * Returns the shared empty Cross, which mergeFrom(Cross) recognises by identity and skips.
   */
  @Override
  public final Message p()
  {
    return ReverseGeocodingProtoBuf$Cross.getDefaultInstance();
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable k_()
  {
    return ReverseGeocodingProtoBuf.crossFieldAccessorTable;
  }

  ReverseGeocodingProtoBuf$Cross$Builder()
  {
    // plain read of the field-builder flag; this message has no nested builders to set up
    boolean bool = ReverseGeocodingProtoBuf$Cross.k;
  }

  private ReverseGeocodingProtoBuf$Cross$Builder(GeneratedMessage$BuilderParent paramBuilderParent)
  {
    super(paramBuilderParent);
    boolean bool = ReverseGeocodingProtoBuf$Cross.k;
  }

  /**
   * The copy merges a buildPartial snapshot, so it gets the same values and only the bits that
   * were set; an incomplete builder stays incomplete in the copy.
   */
  private ReverseGeocodingProtoBuf$Cross$Builder copy()
  {
    ReverseGeocodingProtoBuf$Cross$Builder localBuilder = new ReverseGeocodingProtoBuf$Cross$Builder();
    localBuilder.mergeFrom(buildPartial());
    return localBuilder;
  }

  @Override
  public final Descriptors$Descriptor j_()
  {
    return ReverseGeocodingProtoBuf$Cross.getDescriptor();
  }

  /**
   * For an incomplete builder this is where building fails: the result of b(localCross) is thrown
   * when the built Cross's a() is false, whereas h() goes through buildPartial and skips the
   * check.
   */
  private ReverseGeocodingProtoBuf$Cross buildChecked() {
    ReverseGeocodingProtoBuf$Cross localCross = buildPartial();
    if (!localCross.a()) {
      throw b(localCross);
    }
    return localCross;
  }

  /**
   * Values are copied whether or not they are set, but only the set bits go across. Example:
   * bitField0 = 3 gives toBitField = 3, so the resulting Cross has no third-field bit.
   */
  public final ReverseGeocodingProtoBuf$Cross buildPartial()
  {
    ReverseGeocodingProtoBuf$Cross localCross = new ReverseGeocodingProtoBuf$Cross(this, (byte) 0);
    int fromBitField = this.bitField0;
    int toBitField = 0;
    if ((fromBitField & 0x1) == 1)
      toBitField = 0x0 | 0x1;
    localCross.firstText = this.firstText;
    if ((fromBitField & 0x2) == 2)
      toBitField |= 2;
    localCross.secondText = this.secondText;
    if ((fromBitField & 0x4) == 4)
      toBitField |= 4;
    localCross.thirdText = this.thirdText;
    localCross.bitField0 = toBitField;
    m();
    return localCross;
  }

  /**
   * A Cross is merged field by field; any other Message is passed to the superclass's a(Message).
   */
  private ReverseGeocodingProtoBuf$Cross$Builder mergeFrom(Message paramMessage) {
    if ((paramMessage instanceof ReverseGeocodingProtoBuf$Cross)) {
      return mergeFrom((ReverseGeocodingProtoBuf$Cross)paramMessage);
    }
    super.a(paramMessage);
    return this;
  }

  public final ReverseGeocodingProtoBuf$Cross$Builder mergeFrom(ReverseGeocodingProtoBuf$Cross paramCross)
  {
    // Identity check against the shared empty instance, so merging it leaves the builder
    // untouched.
    if (paramCross == ReverseGeocodingProtoBuf$Cross.getDefaultInstance()) {
      return this;
    }
    // Each set source field overwrites the builder's value and sets its bit, in the order 1, 2, 3.
    // Merging can complete a builder: bits 3 merged with a source that has field 3 give 7.
    if (paramCross.hasFirstText()) {
      String str1 = paramCross.getFirstText();
      if (str1 == null) throw new NullPointerException();
      this.bitField0 |= 1;
      this.firstText = str1;
      q();
    }
    if (paramCross.hasSecondText()) {
      String str2 = paramCross.getSecondText();
      if (str2 == null) throw new NullPointerException();
      this.bitField0 |= 2;
      this.secondText = str2;
      q();
    }
    if (paramCross.hasThirdText()) {
      String str3 = paramCross.getThirdText();
      if (str3 == null) throw new NullPointerException();
      this.bitField0 |= 4;
      this.thirdText = str3;
      q();
    }
    // After the known fields, the source's j is passed to d.
    d(paramCross.j);
    return this;
  }

  // all three fields must be set
  @Override
  public final boolean a() {
    // Each test yields 1 or 0 and the three are ANDed. bitField0 = 7 gives 1 & 1 & 1 = 1, so true;
    // bitField0 = 3 gives 1 & 1 & 0 = 0, so false.
    return (((this.bitField0 & 0x1) == 1 ? 1 : 0) & ((this.bitField0 & 0x2) == 2 ? 1 : 0) & ((this.bitField0 & 0x4) == 4 ? 1 : 0)) != 0;
  }

  /**
   * The loop exits on value 0 or when parseUnknownField declines a value. Either way c(...) gets
   * the unknown-field set built from this.c, and q() is called.
   */
  private ReverseGeocodingProtoBuf$Cross$Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
  {
    UnknownFieldSet$Builder localBuilder = UnknownFieldSet.newBuilder(this.c);
    while (true) {
      int tag = paramCodedInputStream.a();
      // Keys 10, 18 and 26 are (field << 3) | 2, the length-delimited protobuf keys for fields 1,
      // 2 and 3. Input missing any of them leaves its bit clear, and a() then reports false.
      switch (tag) {
      default:
        // A true result means the field was taken, so the loop reads the next value.
        if (parseUnknownField(paramCodedInputStream, localBuilder, paramExtensionRegistryLite, tag))
          continue;
        c(localBuilder.b());
        q();
        return this;
      case 0:
        c(localBuilder.b());
        q();
        return this;
      case 10:
        this.bitField0 |= 1;
        this.firstText = paramCodedInputStream.c(); break;
      case 18:
        this.bitField0 |= 2;
        this.secondText = paramCodedInputStream.c(); break;
      case 26:
        this.bitField0 |= 4;
        // This is the final case, so it falls out of the switch without a break and the loop
        // continues.
        this.thirdText = paramCodedInputStream.c();
      }
    }
  }
}
