/*
 * Builds the card-open command sent to the reader. The constructor turns the chosen readers, track
 * models, algorithm name and working key into the one-byte codes and byte fields marked with
 * FieldSpec, and buildPacket supplies the packet for sending. The algorithm name is looked up in a
 * static table filled once at class load. Any reader, timeout, name or track model the code
 * doesn't cover throws IllegalArgumentException before anything is sent.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.ModuleType;
import com.newland.me11.mtype.module.common.pin.WorkingKey;
import com.newland.me11.mtype.module.common.swiper.SwiperReadModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares CardReadResponse as the reply type parsed for this request.
 */
@MessageSpec(ids = { 0x11, 0x02 }, response = CardReadResponse.class)
public class CardReadRequest extends ApiRequest {
    private static final int DATA_WITHOUT_PADDING = 0;
    private static final int DATA_WITH_PADDING = 1;

    // Bits ORed into modelMask, one per reader; CardReadResponse decodes the same three bits.
    private static final int MASK_SWIPER = 0x01;
    private static final int MASK_ICCARD = 0x02;
    private static final int MASK_NC_ICCARD = 0x04;

    // Track bits ORed into readModel; 0x12 is never combined and is sent on its own.
    private static final int MASK_FIRSTTRACK = 0x01;
    private static final int MASK_SECONDTRACK = 0x02;
    private static final int MASK_IC_SECONDTRACK = 0x12;
    private static final int MASK_THIRDTRACK = 0x04;

    @FieldSpec(name = "读卡模式", index = 0, length = 1, fixedLength = 1, codec = ByteCodec.class)
    private byte modelMask = 0;

    @FieldSpec(name = "超时时间", index = 1, length = 1, fixedLength = 1, codec = IntegerSerializer.class)
    private int timeout;

    @FieldSpec(name = "模式", index = 2, length = 1, fixedLength = 1, codec = ByteCodec.class)
    private byte readModel;

    // The 0xff default never reaches the wire through the shown constructor, which always
    // overwrites it with accountMask.
    @FieldSpec(name = "主账号屏蔽掩码", index = 3, length = 1, fixedLength = 1, codec = ByteCodec.class)
    private byte acctMask = (byte) 0xff;

    @FieldSpec(name = "加密算法标识", index = 4, length = 1, fixedLength = 1, codec = IntegerSerializer.class)
    private int encryptAlgorithm;

    @FieldSpec(name = "密钥索引", index = 5, length = 1, fixedLength = 1, codec = IntegerSerializer.class)
    private int keyIndex;

    @FieldSpec(name = "算法模式", index = 6, length = 1, fixedLength = 1, codec = IntegerSerializer.class)
    private int algorithmType;

    @FieldSpec(name = "系统时间", index = 7, length = 6, fixedLength = 6, codec = BytesSerializer.class)
    private byte[] systemTime;

    // Holds the working key bytes only when an outside key is used; otherwise it is an empty
    // array.
    @FieldSpec(name = "密钥", index = 8, length = 24, codec = BytesSerializer.class)
    private byte[] keyPayload;

    @FieldSpec(name = "随机数(或金额)", index = 9, length = 8, codec = BytesSerializer.class)
    private byte[] random;

    @FieldSpec(name = "平台流水号", index = 10, length = 12, codec = BytesSerializer.class)
    private byte[] flowId;

    @FieldSpec(name = "全屏信息", index = 11, length = 44, codec = BytesSerializer.class)
    private byte[] screenInfo;

    @FieldSpec(name = "附加信息", index = 12, length = 256, codec = BytesSerializer.class)
    private byte[] extInfo;

    // Validates each input in turn and stores the encoded values; failures throw before any field
    // after the failing step is set.
    public CardReadRequest(ModuleType moduleTypes[],
                           int timeout,
                           SwiperReadModel model[],
                           byte accountMask,
                           String algorithm,
                           WorkingKey key,
                           byte[] systemTime,
                           byte[] random,
                           byte[] flowId)
    {
        // Each supported reader sets its bit. For example, swiper plus IC card gives 0x01 | 0x02 =
        // 0x03, and repeats of the same type change nothing.
        for (ModuleType type : moduleTypes) {
            if (type == ModuleType.COMMON_SWIPER) {
                modelMask = (byte) (modelMask | MASK_SWIPER);
            } else if (type == ModuleType.COMMON_ICCARD) {
                modelMask = (byte) (modelMask | MASK_ICCARD);
            } else if (type == ModuleType.COMMON_NCCARD) {
                modelMask = (byte) (modelMask | MASK_NC_ICCARD);
            } else {
                throw new IllegalArgumentException("not supported operation!");
            }
        }
        // The timeout fills a one-byte field, so anything above 255 is refused.
        if (timeout > 255) {
            throw new IllegalArgumentException("not supported timeout!" + timeout);
        } else {
            this.timeout = timeout;
        }

        this.readModel = encodeReadModel(model);
        this.acctMask = accountMask;

        // The lookup is an exact, case-sensitive match on the name string; an unknown name yields
        // null and the exception below.
        AlgorithmSpec spec = (AlgorithmSpec) algorithmMapping.get(algorithm);
        if (spec == null) {
            throw new IllegalArgumentException("NOT SUPPORT THIS ALGORITHM!" + algorithm);
        } else {
            // algorithmType comes from the spec, whose field starts at 0 and is not set by its
            // constructor.
            this.encryptAlgorithm = spec.encryptAlgorithm;
            this.algorithmType = spec.algorithmType;
        }

        // The key index is sent in both cases; only an outside working key also sends its bytes in
        // keyPayload.
        if (key.isUsingOutWK()) {
            this.keyIndex = key.getIndex();
            this.keyPayload = key.getWk();
        } else {
            this.keyIndex = key.getIndex();
            this.keyPayload = new byte[0];
        }

        // These arrays are stored as given, so the request holds the caller's references.
        this.systemTime = systemTime;
        this.random = random;
        this.flowId = flowId;
    }

    // ORs the bit of every requested track. For example, first plus third gives 0x01 | 0x04 =
    // 0x05, and an empty array gives 0.
    private byte encodeReadModel(SwiperReadModel[] model)
    {
        byte result = 0;
        // Because the IC second-track entry returns at once, an unsupported model placed after it
        // is never checked, while one placed before it throws.
        for (SwiperReadModel m : model) {
            // IC second track mode replaces every other track selection
            if (m == SwiperReadModel.READ_IC_SECOND_TRACK) {
                return (byte) (MASK_IC_SECONDTRACK & 0xff);
            }

            switch (m) {
                case READ_FIRST_TRACK:
                    result |= MASK_FIRSTTRACK;
                    break;
                case READ_SECOND_TRACK:
                    result |= MASK_SECONDTRACK;
                    break;
                case READ_THIRD_TRACK:
                    result |= MASK_THIRDTRACK;
                    break;
                // Any model other than the three tracks and the IC second track is rejected here.
                default:
                    throw new IllegalArgumentException("not support read model!");
            }
        }
        return (byte) (result & 0xff);
    }

    @Override
    public Packet buildPacket() {
        // Supplies a new packet object on every call.
        return new CardReadPacket();
    }

    // Raw map from algorithm name to AlgorithmSpec, filled once in the static block below; values
    // are cast back to AlgorithmSpec in the constructor.
    private static final Map algorithmMapping = new HashMap();

    static {
        // Only each spec's second argument, the encryption code, is copied into the request.
        // Several names share a code, for example the first two both give 0x00.
        algorithmMapping.put("BY_FULLTRACK_ENCRYPT_MODEL", new AlgorithmSpec(0x00FF, 0x00));
        algorithmMapping.put("BY_FUIOU_MODEL", new AlgorithmSpec(0x00FF, 0x00));
        algorithmMapping.put("BY_UNIONPAY_MODEL", new AlgorithmSpec(0x00FF, 0x01));
        algorithmMapping.put("BY_MINIPAY_MODEL", new AlgorithmSpec(0x00FF, 0x02));
        algorithmMapping.put("BY_ICARDPAY_MODEL", new AlgorithmSpec(0x00FF, 0x03));
        algorithmMapping.put("BY_ALLINPAY_MODEL", new AlgorithmSpec(0x00FF, 0x04));
        algorithmMapping.put("BY_QDONE_MODEL", new AlgorithmSpec(0x00FF, 0x05));
        algorithmMapping.put("BY_99BILL_MODEL", new AlgorithmSpec(0x0001, 0x06));
        algorithmMapping.put("BY_CHINAUMS_BOX_MODEL", new AlgorithmSpec(0x00FF, 0x07));
        algorithmMapping.put("BY_HEFU_MODEL", new AlgorithmSpec(0x00FF, 0x08));
        algorithmMapping.put("BY_HANDPAY_MODEL", new AlgorithmSpec(0x0002, 0x09));
        algorithmMapping.put("BY_FENVETIX_KAIDIANBAO_MODEL", new AlgorithmSpec(0x0002, 0x0A));
        algorithmMapping.put("BY_GUOTONGFY_MODEL", new AlgorithmSpec(0x00FF, 0x0B));
        algorithmMapping.put("BY_DIANYIN_MODEL", new AlgorithmSpec(0x00FF, 0x0C));
        algorithmMapping.put("BY_HANXIN_MODEL", new AlgorithmSpec(0x00FF, 0x0D));
        algorithmMapping.put("BY_YIFUBAO_MODEL", new AlgorithmSpec(0x00FF, 0x0E));
        algorithmMapping.put("BY_EPTOK_MODEL", new AlgorithmSpec(0x0002, 0x0E));
        algorithmMapping.put("BY_JIFUBAO_MODEL", new AlgorithmSpec(0x00FF, 0x12));
        algorithmMapping.put("BY_M10_MODEL", new AlgorithmSpec(0x00FF, 0x13));
        algorithmMapping.put("BY_PLAIN_MODEL", new AlgorithmSpec(0x0002, 0x00FF));
        algorithmMapping.put("BY_TONGYIN_MODEL ", new AlgorithmSpec(0x00FF, 0x17));
    }
}
