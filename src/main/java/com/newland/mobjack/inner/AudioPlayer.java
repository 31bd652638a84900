/*
 * Turns short byte payloads into 8-bit stereo square-wave PCM at 48000 Hz and streams it through
 * an AudioTrack on the music stream, with the right channel either copying or inverting the left.
 * The constructor picks per-device settings from Build.MODEL and then prebuilds a continuous tone
 * and a lead-in signal that carries the two-byte header. runPlayback plays the lead-in at full
 * music volume and then keeps writing the tone until running is cleared. prepareFrame encodes a
 * payload in a byte-oriented format, a bit-oriented format or both, then pads and smooths it and
 * hands it over through pendingBuffer under the shared lock. The playback loop swaps that frame in
 * on a new track, reports failures to the SwipeHandler and restores the saved volume when it
 * stops.
 */
package com.newland.mobjack.inner;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * runPlayback owns track and the volume fields, while prepareFrame reads minBufferSize and the
 * static modes and writes only pendingBuffer; lock guards that hand-over.
 */
final class AudioPlayer {
    /**
     * A finished frame waiting to be played: set by prepareFrame and cleared by runPlayback, both
     * under lock, so null means nothing is queued.
     */
    byte[] pendingBuffer;
    /**
     * The 57200-byte lead-in signal, written once to the first track when playback starts.
     */
    byte[] leadBuffer;
    /**
     * Set by runPlayback to at least twice the tone length (80000 bytes); prepareFrame uses it as
     * the smallest frame length, and it stays 0 until runPlayback has run.
     */
    int minBufferSize;
    /**
     * 40000 bytes (20000 stereo frames) of square wave, appended to the track whenever no frame is
     * pending.
     */
    byte[] toneBuffer;
    Thread worker;
    Lock lock;
    SwipeHandler host;
    /**
     * The music-stream volume that restoreVolume puts back; runPlayback overwrites it when
     * playback starts.
     */
    int savedVolume;
    int maxVolume;
    AudioManager audioManager;
    AudioTrack track = null;
    /**
     * Static, so it is shared by every instance; it is true right after a frame was written, which
     * makes the next wait loop skip its sleeps.
     */
    static boolean bufferSwapped = false;
    /**
     * Set only after track setup succeeds; the playback loop checks it before each wait and ends
     * once it is false.
     */
    boolean running = false;

    private byte[] reserveBuffer = null;
    private int reserveCount = 0;

    /**
     * The host's context must already be set, because the AudioManager is fetched from it at the
     * end of this constructor.
     */
    public AudioPlayer(SwipeHandler parent) {
        pendingBuffer = null;
        worker = null;
        leadBuffer = null;
        lock = new ReentrantLock();
        this.host = parent;
        toneBuffer = null;

        // The header field is initialised at its declaration before this body runs, so only its
        // second byte changes here; unlisted models keep 0.
        if (Build.MODEL.equalsIgnoreCase("ME525+") || Build.MODEL.equalsIgnoreCase("MB525")
                || Build.MODEL.equalsIgnoreCase("ME722")
                || Build.MODEL.equalsIgnoreCase("ME811")
                || Build.MODEL.equalsIgnoreCase("K-Touch T789")
                || Build.MODEL.equalsIgnoreCase("K-Touch S5t")
                || Build.MODEL.equalsIgnoreCase("8085")
                || Build.MODEL.equalsIgnoreCase("8720")
                || Build.MODEL.equalsIgnoreCase("GT-I9508")
                || Build.MODEL.equalsIgnoreCase("GT-I959")
                || Build.MODEL.equalsIgnoreCase("8185")
                || Build.MODEL.equalsIgnoreCase("GN136T")
                || Build.MODEL.equalsIgnoreCase("Coolpad8198T")
                || Build.MODEL.equalsIgnoreCase("Coolpad8908")) {
            header[1] = 1;
        } else if (Build.MODEL.equalsIgnoreCase("MI 2")) {
            header[1] = 24;
        } else if (Build.MODEL.equalsIgnoreCase("MI 2S")) {
            header[1] = 8;
        }
        // leadMode, trailMode and invertPolarity are static, so these writes affect every
        // instance; listed models get no byte-mode pass and two bit-mode passes, while other
        // models keep the declared leadMode 3 and trailMode 0.
        if (Build.MODEL.equalsIgnoreCase("ZTE U887")
                || Build.MODEL.equalsIgnoreCase("ZTE U793")
                || Build.MODEL.equalsIgnoreCase("K-Touch C960t")
                || Build.MODEL.equalsIgnoreCase("K-Touch T760")
                || Build.MODEL.equalsIgnoreCase("K-free F8") ||
                Build.MODEL.equalsIgnoreCase("P900")
                || Build.MODEL.equalsIgnoreCase("KAVA A8")
                || Build.MODEL.equalsIgnoreCase("HUAWEI Y310-T10")
                || Build.MODEL.equalsIgnoreCase("T586")
                || Build.MODEL.equalsIgnoreCase("Lenovo A298t")
                || Build.MODEL.equalsIgnoreCase("NOAIN A608")
                || Build.MODEL.equalsIgnoreCase("K-Touch T619+")
                || Build.MODEL.equalsIgnoreCase("HT-I619")
                || Build.MODEL.equalsIgnoreCase("NOAIN A902")
                || Build.MODEL.equalsIgnoreCase("TD818")
                || Build.MODEL.equalsIgnoreCase("T9105")
                || Build.MODEL.equalsIgnoreCase("CONOR TG99")
                || Build.MODEL.equalsIgnoreCase("ZTE U791")
                || Build.MODEL.equalsIgnoreCase("HS-T820")
                || Build.MODEL.equalsIgnoreCase("Haier_HT-I600")
                || Build.MODEL.equalsIgnoreCase("Lenovo A278t")
                || Build.MODEL.equalsIgnoreCase("DESAY TS808")
                || Build.MODEL.equalsIgnoreCase("K-Touch C666t")
                || Build.MODEL.equalsIgnoreCase("HS-T912")) {
            leadMode = 0;
            trailMode = 3;
            variant = 1;
        } else if (Build.MODEL.equalsIgnoreCase("8085") ||
                Build.MODEL.equalsIgnoreCase("Coolpad8198T")) {
            leadMode = 0;
            trailMode = 3;
            variant = 1;
            // With invertPolarity true, the right channel copies the left in every buffer instead
            // of taking the opposite level.
            invertPolarity = true;
        } else if (Build.MODEL.equalsIgnoreCase("TD9229")) {
            // Variant 2 swaps the run of twelve ones in the bit-mode preamble for midpoint
            // samples.
            leadMode = 0;
            trailMode = 3;
            variant = 2;
        } else {
            variant = 0;
        }
        // Both builders read invertPolarity and header, and the lead builder also reaches variant
        // through encodeData, so they must run after the model checks above.
        buildToneBuffer();
        buildLeadBuffer();
        audioManager = (AudioManager) this.host.context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Saved again when playback starts; this first reading covers a restoreVolume call made
        // before then.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

    }

    // Writes one bit as five stereo sample pairs and returns the number of bytes written.
    private static int writeSymbol(byte[] out, int pos, int bit, boolean positive, boolean inPhase) {
        // positive picks the left level for a one (0xFF when positive, 0 when not), and inPhase
        // makes the right byte copy the left, otherwise it takes the opposite level; any nonzero
        // bit counts as one. Example: bit 1, positive, not inPhase gives left 0xFF and right 0.
        int right;
        int left;
        if (positive) {
            if (inPhase) {
                right = bit == 0 ? 0 : -1;
                left = bit == 0 ? 0 : -1;
            } else {
                right = bit != 0 ? 0 : -1;
                left = bit == 0 ? 0 : -1;
            }
        } else if (inPhase) {
            right = bit != 0 ? 0 : -1;
            left = bit == 0 ? -1 : 0;
        } else {
            right = bit == 0 ? 0 : -1;
            left = bit == 0 ? -1 : 0;
        }

        // k steps by two, giving five left/right pairs: ten bytes, about 104 microseconds at the
        // 48000 Hz used by runPlayback.
        for (int k = 0; k < 10; k++, k++) {
            out[pos + k] = (byte) left;
            out[pos + k + 1] = (byte) right;
        }
        return 10;
    }

    /**
     * Writes the frame [0xA5, length high, length low, data..., checksum, 0x5A] bit by bit, most
     * significant bit first, and returns the new position. It does no bounds checking itself;
     * encodeData checks the room before calling it.
     */
    private static int encryptData(byte[] data, byte[] out, int pos,
                                   boolean positive, boolean inPhase) {
        byte[] frame = new byte[data.length + 5];
        frame[0] = -91;

        // Only the low 16 bits of the length are stored, big-endian.
        frame[1] = (byte) (0xFF & data.length >> 8);
        frame[2] = (byte) (data.length & 0xFF);
        System.arraycopy(data, 0, frame, 3, data.length);
        // ByteUtil.checksum gets the frame and the count of bytes before the checksum slot.
        frame[(frame.length - 2)] = ByteUtil.checksum(frame, frame.length - 2);
        frame[(frame.length - 1)] = 90;
        int i = 0;
        // Every bit takes 60 stereo frames either way. A one is 2 periods of 30 frames (1600 Hz)
        // and a zero is 3 periods of 20 frames (2400 Hz), so each bit costs 120 bytes and a frame
        // of N bytes costs N × 960.
        while (i < frame.length) {
            int k = 7;
            while (k >= 0) {
                int m = 1;
                int j;
                // a one bit is two long periods, a zero bit three short ones
                if ((frame[i] >> k & 0x1) != 0) {
                    j = 0;
                    while (j < m * 2) {
                        // In the first half of a period, the left byte is 0 when positive and 0xFF
                        // otherwise; the second half uses the other level, and the right byte
                        // copies or inverts the left according to inPhase.
                        for (int n = 0; n < 15; ) {
                            if (positive) {
                                out[pos] = 0;
                            } else {
                                out[pos] = -1;
                            }
                            pos++;
                            if (inPhase) {
                                out[pos] = out[(pos - 1)];
                            } else if (out[(pos - 1)] == 0) {
                                out[pos] = -1;
                            } else {
                                out[pos] = 0;
                            }
                            pos++;
                            n++;
                        }
                        for (int n = 0; n < 15; n++) {
                            if (positive) {
                                out[pos] = -1;
                            } else {
                                out[pos] = 0;
                            }
                            pos++;
                            if (inPhase) {
                                out[pos] = out[(pos - 1)];
                            } else if (out[(pos - 1)] == 0) {
                                out[pos] = -1;
                            } else {
                                out[pos] = 0;
                            }
                            pos++;
                        }
                        j++;
                    }
                } else {
                    j = 0;
                    while (j < m * 3) {
                        for (int n = 0; n < 10; ) {
                            if (positive) {
                                out[pos] = 0;
                            } else {
                                out[pos] = -1;
                            }

                            pos++;
                            if (inPhase) {
                                out[pos] = out[(pos - 1)];
                            } else if (out[(pos - 1)] == 0) {
                                out[pos] = -1;
                            } else {
                                out[pos] = 0;
                            }
                            pos++;
                            n++;
                        }

                        for (int n = 0; n < 10; n++) {
                            if (positive) {
                                out[pos] = -1;
                            } else {
                                out[pos] = 0;
                            }
                            pos++;
                            if (inPhase) {
                                out[pos] = out[(pos - 1)];
                            } else if (out[(pos - 1)] == 0) {
                                out[pos] = -1;
                            } else {
                                out[pos] = 0;
                            }
                            pos++;
                        }
                        j++;
                    }
                }
                k--;
            }
            i++;
        }
        return pos;
    }

    /**
     * The lead-in payload: the first byte is fixed and the second is chosen per model in the
     * constructor.
     */
    private byte[] header = new byte[]{61, 0};
    /**
     * The byte-mode passes per frame in prepareFrame: 0 none, 1 positive only, 2 negative only, 3
     * positive then negative, 4 negative then positive.
     */
    private static int leadMode = 3;
    /**
     * The bit-mode passes per frame, with the same numbering as leadMode.
     */
    private static int trailMode = 0;
    /**
     * Only the value 2 is tested, in the bit-mode preamble.
     */
    private int variant = 0;
    /**
     * It is passed as inPhase to every encodeData call and also steers the tone, lead and filler
     * writers.
     */
    private static boolean invertPolarity = false;

    /**
     * Writes one encoded copy of data into out at pos and returns the position after it. Null
     * data, or too little room, returns pos unchanged and leaves the caller's square-wave filler
     * in that space. bitMode selects the FSK frame from encryptData with a fixed preamble;
     * otherwise the frame is re-coded into symbol bytes, each sent as a start bit, eight data
     * bits, parity and stop bits.
     */
    private int encodeData(byte[] data, byte[] out,
                           int pos, boolean bitMode, boolean positive, boolean inPhase) {
        if (data == null) {
            return pos;
        }
        if (!bitMode) {
            // The frame has the same layout that encryptData builds.
            byte[] frame = new byte[data.length + 5];
            frame[0] = -91;

            frame[1] = (byte) (0xFF & data.length >> 8);
            frame[2] = (byte) (data.length & 0xFF);
            System.arraycopy(data, 0, frame, 3, data.length);
            frame[(frame.length - 2)] = ByteUtil.checksum(frame, frame.length - 2);
            frame[(frame.length - 1)] = 90;

            // each nibble becomes one byte in which every bit is spread over two bits
            byte[] symbols = new byte[frame.length * 2 + 5];

            // Symbol bytes 0 and 1 are 0xBD, and bytes 2 to 4 keep their default zero and are sent
            // as zero bytes, so the coded frame starts at index 5.
            for (int i = 0; i < 2; i++)
                symbols[i] = -67;
            // Each frame bit becomes 10 for a one and 01 for a zero, high nibble first. For
            // example, frame byte 0xA5 (1010 0101) becomes 0x99, then 0x66.
            for (int j = 0; j < frame.length; j++) {
                if ((frame[j] & 0x80) != 0)
                    symbols[(j * 2 + 5)] = (byte) 0x80;
                else {
                    symbols[(j * 2 + 5)] = (byte) 0x40;
                }
                if ((frame[j] & 0x40) != 0)
                    symbols[(j * 2 + 5)] = (byte) (symbols[(j * 2 + 5)] | 0x20);
                else {
                    symbols[(j * 2 + 5)] = (byte) (symbols[(j * 2 + 5)] | 0x10);
                }
                if ((frame[j] & 0x20) != 0)
                    symbols[(j * 2 + 5)] = (byte) (symbols[(j * 2 + 5)] | 0x8);
                else {
                    symbols[(j * 2 + 5)] = (byte) (symbols[(j * 2 + 5)] | 0x4);
                }
                if ((frame[j] & 0x10) != 0)
                    symbols[(j * 2 + 5)] = (byte) (symbols[(j * 2 + 5)] | 0x2);
                else {
                    symbols[(j * 2 + 5)] = (byte) (symbols[(j * 2 + 5)] | 0x1);
                }
                symbols[(j * 2 + 5)] = (byte) (symbols[(j * 2 + 5)] & 0xFF);
                if ((frame[j] & 0x8) != 0) {
                    symbols[(j * 2 + 1 + 5)] = (byte) 0x80;
                } else
                    symbols[(j * 2 + 1 + 5)] = (byte) 0x40;
                if ((frame[j] & 0x4) != 0)
                    symbols[(j * 2 + 1 + 5)] = (byte) (symbols[(j * 2 + 1 + 5)] | 0x20);
                else {
                    symbols[(j * 2 + 1 + 5)] = (byte) (symbols[(j * 2 + 1 + 5)] | 0x10);
                }
                if ((frame[j] & 0x2) != 0)
                    symbols[(j * 2 + 1 + 5)] = (byte) (symbols[(j * 2 + 1 + 5)] | 0x8);
                else {
                    symbols[(j * 2 + 1 + 5)] = (byte) (symbols[(j * 2 + 1 + 5)] | 0x4);
                }
                if ((frame[j] & 0x1) != 0)
                    symbols[(j * 2 + 1 + 5)] = (byte) (symbols[(j * 2 + 1 + 5)] | 0x2);
                else {
                    symbols[(j * 2 + 1 + 5)] = (byte) (symbols[(j * 2 + 1 + 5)] | 0x1);
                }
                symbols[(j * 2 + 1 + 5)] = (byte) (symbols[(j * 2 + 1 + 5)] & 0xFF);
            }
            // Room check: each symbol byte needs 16 slots of 10 bytes, plus 16 lead slots and the
            // 400-byte tail, and the count includes one frame byte more than is sent. For the
            // two-byte header it needs more than 3920 bytes, while 3600 are written. On failure
            // the shortfall is printed and nothing is written.
            if (out.length - pos <= (((data.length + 6) * 2 + 5) * 16 + 16) * 2 * 5 + 400) {
                System.out.println("*************************" + ((((data.length + 6) * 2 + 5) * 16 + 16) * 2 * 5 + 400 - out.length + pos));
                return pos;
            }
            // Sixteen one bits lead into the first character.
            for (int j = 0; j < 16; j++) {
                pos += writeSymbol(out, pos, 1, positive, inPhase);
            }

            // start bit, eight data bits, parity bit and six stop bits per symbol byte
            for (int j = 0; j < symbols.length; j++) {
                pos += writeSymbol(out, pos, 0, positive, inPhase);
                byte b = symbols[j];
                int ones = 0;
                // Data bits go out least significant first; b & 1 << i passes the bit's weight,
                // such as 0x80, which writeSymbol treats as a one because it is nonzero.
                for (int i = 0; i < 8; i++) {
                    if ((b & 1 << i) != 0)
                        ones++;
                    pos += writeSymbol(out, pos, b & 1 << i, positive, inPhase);
                }
                // The parity bit is one when the count of ones is odd, so the eight data bits plus
                // parity always hold an even number of ones.
                pos += writeSymbol(out, pos, ones % 2 == 0 ? 0 : 1, positive, inPhase);

                for (int i = 0; i < 6; i++)
                    pos += writeSymbol(out, pos, 1, positive, inPhase);
            }

            // The tail is ten cycles of a 20-frame square wave (400 bytes) that always starts low,
            // whatever positive is, with the right byte following inPhase. The pos checks stop at
            // the end of out; the second write in each step relies on pos being even and out
            // having an even length.
            for (int j = 0; (j >= 0) && (j < 10) && (pos < out.length); j++) {
                for (int i = 0; (i >= 0) && (i < 10) && (pos < out.length); i++) {
                    out[pos] = 0;

                    pos++;
                    if (inPhase)
                        out[pos] = 0;
                    else {
                        out[pos] = -1;
                    }
                    pos++;
                }
                for (int k = 0; (k >= 0) && (k < 10) && (pos < out.length); k++) {
                    out[pos] = -1;
                    pos++;
                    if (inPhase)
                        out[pos] = -1;
                    else {
                        out[pos] = 0;
                    }
                    pos++;
                }
            }
        } else if (out.length - pos > ((data.length + 6) * 8 * 12 + 58) * 2 * 5 + 400) {
            // Room check: 12 slots of 10 bytes per bit for data.length + 6 bytes, plus 58 slots
            // and the 400-byte tail. The write itself uses 96 slots per byte for data.length + 5
            // bytes and 57 slots of preamble and postamble, so two data bytes need more than 8660
            // bytes and take 7690. The preamble starts with 000 111 000 and then twelve ones.
            for (int j = 0; j < 3; j++)
                pos += writeSymbol(out, pos, 0, positive, inPhase);
            for (int j = 0; j < 3; j++)
                pos += writeSymbol(out, pos, 1, positive, inPhase);
            for (int j = 0; j < 3; j++)
                pos += writeSymbol(out, pos, 0, positive, inPhase);
            if (variant == 2) {
                // mid-level samples instead of a run of one bits
                for (int j = 0; j < 12; j++) {
                    // 0x80 (-128) is the midpoint of unsigned 8-bit PCM, and 12 × 5 frames keeps
                    // the same length as twelve symbols.
                    for (int i = 0; i < 10; i++, i++) {
                        out[pos] = -128;
                        pos++;
                        out[pos] = -128;
                        pos++;
                    }
                }
            } else {
                for (int j = 0; j < 12; j++)
                    pos += writeSymbol(out, pos, 1, positive, inPhase);
            }
            // Four groups of 000111 mark the start of the frame.
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);

            // This adds (data.length + 5) × 960 bytes.
            pos = encryptData(data, out, pos, positive, inPhase);

            // Two groups of 000111 close the frame before the 400-byte tail.
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 0, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);
            pos += writeSymbol(out, pos, 1, positive, inPhase);

            // The same 400-byte tail as in byte mode, bounded by the end of out.
            for (int j = 0; (j >= 0) && (j < 10) && (pos < out.length); j++) {
                for (int i = 0; (i >= 0) && (i < 10) && (pos < out.length); i++) {
                    out[pos] = 0;

                    pos++;
                    if (inPhase)
                        out[pos] = 0;
                    else {
                        out[pos] = -1;
                    }
                    pos++;
                }
                for (int k = 0; (k >= 0) && (k < 10) && (pos < out.length); k++) {
                    out[pos] = -1;
                    pos++;
                    if (inPhase)
                        out[pos] = -1;
                    else {
                        out[pos] = 0;
                    }
                    pos++;
                }
            }
        } else {
            // Too little room: the shortfall is printed and pos is returned unchanged.
            System.out.println("***************************" + (((data.length + 6) * 8 * 12 + 58) * 2 * 5 + 400 - out.length + pos));
        }
        return pos;
    }

    /**
     * The volume is set back only when it differs, and flag 0 asks for no volume UI.
     */
    final void restoreVolume() {
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != savedVolume)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }

    // Plays the lead signal, then keeps the tone running and swaps in each prepared frame.
    static void runPlayback(AudioPlayer player) {
        // If any setup step throws, a track that was created is released, the volume is restored
        // and INIT_FAILED is reported, and the loop is never entered.
        try {
            // The platform minimum is doubled and then raised to twice the tone length, so with
            // the 40000-byte tone it is always at least 80000 bytes.
            player.minBufferSize = AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT);
            player.minBufferSize <<= 1;
            if (player.minBufferSize < player.toneBuffer.length * 2) {
                player.minBufferSize = player.toneBuffer.length * 2;
            }
            player.track = new AudioTrack(AudioManager.STREAM_MUSIC, 48000, AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_8BIT, player.minBufferSize, AudioTrack.MODE_STREAM);
            // Saving here means restoreVolume returns the stream to its level at the start of
            // playback, not at construction.
            player.savedVolume = player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != player.maxVolume) {
                player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, player.maxVolume, 0);
            }
            player.track.write(player.leadBuffer, 0, player.leadBuffer.length);
            player.track.flush();
            player.track.play();
        } catch (Exception e) {
            if (player.track != null) {
                player.track.release();
                player.track = null;
                player.restoreVolume();
            }
            player.host.onError(AudioError.INIT_FAILED);
            return;
        }
        // running becomes true only once the lead-in is playing.
        player.running = true;
        try {
            while (player.running) {
                try {
                    // Waits at most five 40 ms polls for a frame and leaves the wait early when
                    // one appears. Right after a frame was swapped in, no sleep happens, so the
                    // tone is queued behind the frame at once.
                    for (int i = 0; i < 5; i++) {
                        if (!player.running) {
                            return;
                        }
                        if (player.pendingBuffer != null) {
                            break;
                        }
                        if (!bufferSwapped) {
                            Thread.sleep(40L);
                        }
                    }
                    player.lock.lock();
                    int written = -1;
                    try {
                        // A pending frame gets a new track sized exactly to it after the old track
                        // is released; the frame is written, the slot is cleared and the new track
                        // is started.
                        if (player.pendingBuffer != null) {
                            player.track.release();
                            player.track = new AudioTrack(AudioManager.STREAM_MUSIC, 48000, AudioFormat.CHANNEL_OUT_STEREO,
                                    AudioFormat.ENCODING_PCM_8BIT, player.pendingBuffer.length, AudioTrack.MODE_STREAM);
                            written = player.track.write(player.pendingBuffer, 0, player.pendingBuffer.length);
                            player.pendingBuffer = null;
                            bufferSwapped = true;
                            player.track.flush();
                            player.track.play();
                        } else {
                            // Otherwise the tone is appended to the current track; in stream mode
                            // this write blocks until the track accepts it, which paces the loop.
                            written = player.track.write(player.toneBuffer, 0, player.toneBuffer.length);
                            bufferSwapped = false;
                        }
                    } catch (Exception e) {
                        // Catching here means the unlock below is always reached. A throw leaves
                        // written at -1, which matches neither error code checked next
                        // (ERROR_BAD_VALUE is -2, ERROR_INVALID_OPERATION -3), so the loop goes
                        // on.
                        e.printStackTrace();
                    }
                    player.lock.unlock();
                    // Only these two write results end playback, and the finally block then
                    // releases the track.
                    if (written == AudioTrack.ERROR_INVALID_OPERATION || written == AudioTrack.ERROR_BAD_VALUE) {
                        player.host.onError(AudioError.WRITE_FAILED);
                        return;
                    }
                    player.track.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // This runs on every exit from the loop, whether through a write error or because
            // running was cleared: it pauses the track if needed, releases it, drops it and
            // restores the volume.
            try {
                if (player.track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                    player.track.pause();
                }
                player.track.release();
            } catch (Exception e) {
                System.err.println("unexcept audiotrack status!");
                e.printStackTrace();
            }
            player.track = null;
            player.restoreVolume();
        }
    }

    /**
     * Fills 20000 stereo frames with a square wave of 20-frame period, which is 2400 Hz at 48000
     * Hz. The left byte is 0 in one half and 0xFF in the other, and the right byte inverts it
     * unless invertPolarity is set.
     */
    private void buildToneBuffer() {
        int sampleCount = (int) Math.round(20000.0D);
        this.toneBuffer = new byte[sampleCount << 1];
        int n = 0;
        while (true) {
            if (n >= sampleCount)
                break;
            int offset = n << 1;
            // Math.round(n / 10.0) switches at n = 5, 15, 25 and so on, so the first half-period
            // is five frames long and every later one ten.
            int phase = (int) Math.round(n / 10.0D) % 2;
            if (phase == 0) {
                this.toneBuffer[offset] = 0;
                if (invertPolarity)
                    this.toneBuffer[(offset + 1)] = 0;
                else {
                    this.toneBuffer[(offset + 1)] = -1;
                }
            } else {
                this.toneBuffer[offset] = -1;
                if (invertPolarity)
                    this.toneBuffer[(offset + 1)] = -1;
                else {
                    this.toneBuffer[(offset + 1)] = 0;
                }
            }
            n++;
        }

        smoothSamples(this.toneBuffer);

    }

    // Pulls the samples on both sides of every level change towards the midpoint.
    private static void smoothSamples(byte[] buffer) {
        // Only left bytes at even indexes are compared with the previous frame's left byte. On a
        // change, both channels of both frames are averaged with 128, and the index then skips a
        // frame so the next comparison does not start from a softened sample. The first frame is
        // always softened. The buffer needs an even length, because buffer[i + 1] is written for
        // the last frame.
        int i = 0;
        while (i < buffer.length) {
            if (i >= 2) {
                if (buffer[i] != buffer[(i - 2)]) {
                    // Values are read as unsigned, so 0 becomes 64 and 0xFF (255) becomes 191.
                    buffer[(i - 2)] = (byte) (((buffer[(i - 2)] & 0xFF) + 128) / 2);
                    buffer[i] = (byte) (((buffer[i] & 0xFF) + 128) / 2);
                    buffer[(i - 1)] = (byte) (((buffer[(i - 1)] & 0xFF) + 128) / 2);
                    buffer[(i + 1)] = (byte) (((buffer[(i + 1)] & 0xFF) + 128) / 2);
                    i++;
                    i++;
                }

            } else {
                buffer[0] = (byte) (((buffer[0] & 0xFF) + 128) / 2);
                buffer[1] = (byte) (((buffer[1] & 0xFF) + 128) / 2);
                i++;
                i++;
            }
            i++;
            i++;
        }

    }

    /**
     * The 57200 bytes hold 1200 cycles of the 20-frame square wave (48000 bytes), two byte-mode
     * copies of header with positive true and then false (3600 bytes each), and 2000 more bytes of
     * square wave to the end.
     */
    private void buildLeadBuffer() {
        this.leadBuffer = new byte[57200];
        int n = 0;
        // The first two cycles swing only between 64 and 192 (-64), half the usual amplitude
        // around the midpoint of 128.
        for (int m = 0; (m >= 0) && (m < 1200) && (n < this.leadBuffer.length); m++) {
            for (int k = 0; (k >= 0) && (k < 10) && (n < this.leadBuffer.length); k++) {
                if (m < 2) {
                    this.leadBuffer[n] = 64;
                    n++;
                    if (invertPolarity)
                        this.leadBuffer[n] = 64;
                    else {
                        this.leadBuffer[n] = -64;
                    }
                } else {
                    this.leadBuffer[n] = 0;
                    n++;
                    if (invertPolarity)
                        this.leadBuffer[n] = 0;
                    else {
                        this.leadBuffer[n] = -1;
                    }
                }
                n++;
            }
            for (int k = 0; (k >= 0) && (k < 10) && (n < this.leadBuffer.length); k++) {
                if (m < 2) {
                    this.leadBuffer[n] = -64;
                    n++;
                    if (invertPolarity)
                        this.leadBuffer[n] = -64;
                    else {
                        this.leadBuffer[n] = 64;
                    }
                } else {
                    this.leadBuffer[n] = -1;
                    n++;
                    if (invertPolarity)
                        this.leadBuffer[n] = -1;
                    else {
                        this.leadBuffer[n] = 0;
                    }
                }
                n++;
            }
        }

        // invertPolarity is passed as inPhase, which keeps the channel relationship the same as in
        // the tone.
        n = encodeData(header, this.leadBuffer, n, false, true, invertPolarity);
        n = encodeData(header, this.leadBuffer, n, false, false, invertPolarity);

        // Fills whatever the encodings left with square wave; the buffer length is even, so each
        // pair of writes fits.
        while ((n >= 0) && (n < this.leadBuffer.length)) {
            for (int k = 0; (k >= 0) && (k < 10) && (n < this.leadBuffer.length); k++) {
                this.leadBuffer[n] = 0;
                n++;
                if (invertPolarity)
                    this.leadBuffer[n] = 0;
                else {
                    this.leadBuffer[n] = -1;
                }
                n++;
            }
            for (int k = 0; (k >= 0) && (k < 10) && (n < this.leadBuffer.length); k++) {
                this.leadBuffer[n] = -1;
                n++;
                if (invertPolarity)
                    this.leadBuffer[n] = -1;
                else {
                    this.leadBuffer[n] = 0;
                }
                n++;
            }
        }

        smoothSamples(this.leadBuffer);

    }

    /**
     * Builds a whole frame for data in the formats chosen by leadMode and trailMode, pads it with
     * square wave and publishes it as pendingBuffer, replacing any frame runPlayback has not yet
     * taken. Null data produces a frame of filler only.
     */
    final void prepareFrame(byte[] data) {
        int len = 0;
        int pos = 0;
        // The fixed sizes match a two-byte payload: 3930 is one byte-mode pass (3920) plus 10, and
        // 8670 is one bit-mode pass (8660) plus 10. The doubled sizes, 7850 and 17330, leave room
        // for a second pass.
        if (leadMode == 1 || leadMode == 2)
            len = 3930;
        else if (leadMode == 3 || leadMode == 4)
            len = 7850;
        if (trailMode == 1 || trailMode == 2) {
            len += 8260;
            len += 400;
            len += 10;
        } else if (trailMode == 3 || trailMode == 4) {
            len += 17320;
            len += 10;
        }

        // Once runPlayback has run, minBufferSize is at least 80000, so len becomes at least
        // (80000 / 20 + 1) × 20 = 80020. Before that minBufferSize is 0 and the fixed size stays.
        // Every size here is even, which the pair writes below depend on.
        if (len < minBufferSize)
            len = (minBufferSize / 20 + 1) * 20;
        byte[] buffer = new byte[len];
        // The byte-mode passes come first and the bit-mode passes follow on from pos.
        if (leadMode == 1)
            pos = encodeData(data, buffer, 0, false, true, invertPolarity);
        else if (leadMode == 2)
            pos = encodeData(data, buffer, 0, false, false, invertPolarity);
        else if (leadMode == 3) {
            pos = 0;
            pos = encodeData(data, buffer, pos, false, true, invertPolarity);

            pos = encodeData(data, buffer, pos, false, false, invertPolarity);
        } else if (leadMode == 4) {
            pos = 0;
            pos = encodeData(data, buffer, pos, false, false, invertPolarity);

            pos = encodeData(data, buffer, pos, false, true, invertPolarity);
        }
        if (trailMode == 1)
            pos = encodeData(data, buffer, pos, true, true, invertPolarity);
        else if (trailMode == 2)
            pos = encodeData(data, buffer, pos, true, false, invertPolarity);
        else if (trailMode == 3) {
            pos = encodeData(data, buffer, pos, true, true, invertPolarity);
            pos = encodeData(data, buffer, pos, true, false, invertPolarity);
        } else if (trailMode == 4) {
            pos = encodeData(data, buffer, pos, true, false, invertPolarity);

            pos = encodeData(data, buffer, pos, true, true, invertPolarity);
        }
        // The rest of the buffer is filled with the 20-frame square wave, starting low; the
        // channel relation follows invertPolarity.
        while (pos < buffer.length) {
            for (int m = 0; pos < buffer.length && m < 10; m++) {
                buffer[pos] = 0;
                pos++;
                if (invertPolarity)
                    buffer[pos] = 0;
                else {
                    buffer[pos] = -1;
                }
                pos++;
            }
            for (int m = 0; pos < buffer.length && m < 10; m++) {
                buffer[pos] = -1;
                pos++;
                if (invertPolarity)
                    buffer[pos] = -1;
                else {
                    buffer[pos] = 0;
                }
                pos++;
            }
        }

        // The frame is smoothed first and then published under the lock, so runPlayback only
        // ever sees a finished frame.
        smoothSamples(buffer);
        lock.lock();
        try {
            this.pendingBuffer = buffer;
        } finally {
            lock.unlock();
        }
    }

}
