/*
 * Converts between byte arrays and standard Base64 text, using the alphabet A–Z, a–z, 0–9, '+' and
 * '/' with '=' padding. A static initializer fills two lookup tables once: ENCODE_TABLE maps each
 * 6-bit value to its character, and DECODE_TABLE maps each ASCII character back to its value or
 * -1. encode packs every 3 bytes into 4 characters and pads the last group. decode first squeezes
 * out whitespace with stripWhitespace, then reverses the packing and checks the padding in the
 * final 4-character group. Both methods return null for null input, and decode also returns null
 * for malformed text.
 */
package com.ys.sdk.utils;

public final class Base64Codec {
    private static final boolean FLAG_UNUSED = false;

    /**
     * Indexed by character code below 128. The value -1 marks characters outside the alphabet,
     * which is how isBase64Char and decode reject them; '=' also stays -1.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    private static final char[] ENCODE_TABLE = new char[64];
    private static final char PAD_CHAR = '=';
    private static final int BASE_LENGTH = 0x80;

    private static final int SIXTEEN_BIT = 16;
    private static final int EIGHT_BIT = 8;
    private static final int QUARTER_BYTE = 4;
    private static final int SIX_BIT_GROUP = 64;
    private static final int TWENTY_FOUR_BIT_GROUP = 24;
    /**
     * Masks the sign bit of a byte; a nonzero result means the byte is negative, so its shifted
     * value carries sign-extended bits that must be cleared.
     */
    private static final int SIGN_BIT_MASK = -128;

    static {
        // Every entry starts at -1 so that only the alphabet characters set below decode to a
        // value.
        for (int i = 0; i < BASE_LENGTH; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        // Codes 65..90 ('A'..'Z') map to 0..25, 'a'..'z' to 26..51, '0'..'9' to 52..61, and '+'
        // and '/' to 62 and 63; the ENCODE_TABLE loops below are the exact inverse.
        for (int i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (int i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (int i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        for (int i = 26; i <= 51; i++) {
            ENCODE_TABLE[i] = (char) ((i - 26) + 97);
        }
        for (int i = 52; i <= 61; i++) {
            ENCODE_TABLE[i] = (char) ((i - 52) + 48);
        }
        ENCODE_TABLE[62] = (char) 43;
        ENCODE_TABLE[63] = (char) 47;
    }

    /**
     * Compacts the array in place by moving each non-whitespace char forward, and returns how many
     * remain; chars past that count are leftovers and must be ignored. For " TQ==\n" the first
     * four slots become T, Q, =, = and it returns 4.
     */
    private static int stripWhitespace(char[] cArr) {
        if (cArr == null) {
            return 0;
        }
        int iTrimTailWhitespace = 0;
        for (char cWhiteSpace : cArr) {
            if (!isWhitespace(cWhiteSpace)) {
                cArr[iTrimTailWhitespace] = cWhiteSpace;
                iTrimTailWhitespace++;
            }
        }
        return iTrimTailWhitespace;
    }

    public static String encode(byte[] input) {
        if (input == null)
            return null;
        int inputLengthBits = input.length * 8;
        if (inputLengthBits == 0)
            return "";

        // The output length rounds up to whole 4-char groups: 4 bytes is 32 bits, which is one
        // full triple plus 8 extra bits, so the output has 8 chars.
        int extraBits = inputLengthBits % TWENTY_FOUR_BIT_GROUP;
        int completeTriples = inputLengthBits / TWENTY_FOUR_BIT_GROUP;
        int outLength = (extraBits != 0) ? ((completeTriples + 1) * QUARTER_BYTE) : (completeTriples * QUARTER_BYTE);

        char[] output = new char[outLength];
        int inputIndex = 0, outputIndex = 0;
        byte first = 0, second = 0, third = 0;

        for (int idx = 0; idx < completeTriples; idx++) {
            first = input[inputIndex++];
            second = input[inputIndex++];
            third = input[inputIndex++];
            byte secondLow = (byte) (second & 0x0f);
            byte firstLow = (byte) (first & 0x03);

            // Java shifts bytes arithmetically, so a negative byte carries ones into the high
            // bits, and the XOR clears them so the index stays in 0..63. For 0x80 (-128), -128 >>
            // 2 is 0xFFFFFFE0, and XOR 0xc0 leaves a low byte of 0x20, which is 32.
            byte firstHigh = ((first & SIGN_BIT_MASK) == 0) ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 0xc0);
            byte secondHigh = ((second & SIGN_BIT_MASK) == 0) ? (byte) (second >> 4) : (byte) ((second >> 4) ^ 0xf0);
            byte thirdHigh = ((third & SIGN_BIT_MASK) == 0) ? (byte) (third >> 6) : (byte) ((third >> 6) ^ 0xfc);

            // For "Man" (77, 97, 110) the four indexes are 19, 22, 5 and 46, giving "TWFu".
            output[outputIndex++] = ENCODE_TABLE[firstHigh];
            output[outputIndex++] = ENCODE_TABLE[firstLow << 4 | secondHigh];
            output[outputIndex++] = ENCODE_TABLE[(secondLow << 2) | thirdHigh];
            output[outputIndex++] = ENCODE_TABLE[third & 0x3f];
        }

        // One leftover byte yields two characters and two pads, so "M" becomes "TQ=="; two
        // leftover bytes yield three characters and one pad.
        if (extraBits == EIGHT_BIT) {
            first = input[inputIndex++];
            byte firstLow = (byte) (first & 0x3);
            byte firstHigh = ((first & SIGN_BIT_MASK) == 0) ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 0xc0);
            output[outputIndex++] = ENCODE_TABLE[firstHigh];
            output[outputIndex++] = ENCODE_TABLE[firstLow << 4];
            output[outputIndex++] = PAD_CHAR;
            output[outputIndex++] = PAD_CHAR;
        } else if (extraBits == SIXTEEN_BIT) {
            first = input[inputIndex++];
            second = input[inputIndex++];
            byte secondLow = (byte) (second & 0x0f);
            byte firstLow = (byte) (first & 0x03);

            byte firstHigh = ((first & SIGN_BIT_MASK) == 0) ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 0xc0);
            byte secondHigh = ((second & SIGN_BIT_MASK) == 0) ? (byte) (second >> 4) : (byte) ((second >> 4) ^ 0xf0);

            output[outputIndex++] = ENCODE_TABLE[firstHigh];
            output[outputIndex++] = ENCODE_TABLE[firstLow << 4 | secondHigh];
            output[outputIndex++] = ENCODE_TABLE[secondLow << 2];
            output[outputIndex++] = PAD_CHAR;
        }

        return new String(output);
    }

    /**
     * The range check runs first so that chars at or above 128 never index past the 128-entry
     * table.
     */
    private static boolean isBase64Char(char c) {
        return (c < '\u0080') && (DECODE_TABLE[c] != -1);
    }

    public static byte[] decode(String compactBase64) {
        char[] base64Array;
        int numberQuadruple;
        byte[] octetString;
        if (compactBase64 == null) return null;
        base64Array = compactBase64.toCharArray();
        numberQuadruple = stripWhitespace(base64Array);
        // The count of non-whitespace chars must split into 4-char groups; text that is empty
        // after stripping gives an empty array.
        if (numberQuadruple % 4 != 0) return null;
        numberQuadruple /= 4;
        if (numberQuadruple == 0) return new byte[0];
        // The buffer is sized at three bytes per group; when the last group is padded, the result
        // is copied into a shorter array.
        octetString = new byte[numberQuadruple * 3];
        char base64Char;
        byte mappedBase64Char;
        int i = 0, z = 0;
        int repeatedCharCount;
        byte hexOctetChar, octetChar;
        // All groups except the last are decoded here, and each must hold four alphabet
        // characters; padding is accepted only in the last group, which is handled after the loop.
        for (repeatedCharCount = 0; repeatedCharCount < numberQuadruple - 1; repeatedCharCount++) {
            base64Char = base64Array[z++];
            if (!isBase64Char(base64Char)) return null;
            mappedBase64Char = DECODE_TABLE[base64Char];
            octetChar = mappedBase64Char;
            base64Char = base64Array[z++];
            if (!isBase64Char(base64Char)) return null;
            mappedBase64Char = DECODE_TABLE[base64Char];
            hexOctetChar = mappedBase64Char;
            base64Char = base64Array[z++];
            if (!isBase64Char(base64Char)) return null;
            mappedBase64Char = DECODE_TABLE[base64Char];
            byte digit = mappedBase64Char;
            base64Char = base64Array[z++];
            if (!isBase64Char(base64Char)) return null;
            mappedBase64Char = DECODE_TABLE[base64Char];
            byte hexDigit = mappedBase64Char;
            // Reassembles 24 bits: "TWFu" gives the values 19, 22, 5 and 46, and these three lines
            // yield 77, 97 and 110 (366 truncated to a byte).
            octetString[i++] = (byte) ((octetChar << 2) | (hexOctetChar >> QUARTER_BYTE));
            octetString[i++] = (byte) (((hexOctetChar & 0x0f) << QUARTER_BYTE) | ((digit >> 2) & 0x0f));
            octetString[i++] = (byte) (digit << 6 | hexDigit);
        }
        // The last group needs two alphabet chars first. After that it takes two more alphabet
        // chars (3 bytes), "==" (1 byte), or one alphabet char plus "=" (2 bytes); anything else
        // returns null.
        base64Char = base64Array[z++];
        if(isBase64Char(base64Char)){
            char base64CharNext = base64Array[z++];
            if(isBase64Char(base64CharNext)){
                octetChar = DECODE_TABLE[base64Char];
                hexOctetChar = DECODE_TABLE[base64CharNext];
                base64Char = base64Array[z++];
                char base64CharTwo = base64Array[z++];
                if (isBase64Char(base64Char) && isBase64Char(base64CharTwo)) {
                    byte digit = DECODE_TABLE[base64Char];
                    byte hexDigit = DECODE_TABLE[base64CharTwo];
                    octetString[i++] = (byte) ((octetChar << 2) | (hexOctetChar >> QUARTER_BYTE));
                    octetString[i++] = (byte) (((hexOctetChar & 0x0f) << QUARTER_BYTE) | ((digit >> 2) & 0x0f));
                    octetString[i++] = (byte) (hexDigit | digit << 6);
                    return octetString;
                } else if (isPadChar(base64Char) && isPadChar(base64CharTwo)) {
                    // With "==" the low 4 bits of the second value carry no data and must be zero,
                    // so "TR==" is rejected while "TQ==" decodes to the single byte 77.
                    if ((hexOctetChar & 0x0f) != 0) {
                        return null;
                    }

                    byte[] singleOctet = new byte[i + 1];
                    System.arraycopy(octetString, 0, singleOctet, 0, i);
                    singleOctet[i++] = (byte) ((octetChar << 2) | (hexOctetChar >> QUARTER_BYTE));
                    return singleOctet;
                } else if (!isPadChar(base64Char) && isPadChar(base64CharTwo)) {
                    byte digit = DECODE_TABLE[base64Char];
                    // With a single "=" the low 2 bits of the third value carry no data and must
                    // be zero, for the same reason.
                    if ((digit & 0x03) != 0) return null;
                    byte[] tempOctetString = new byte[i + 2];
                    System.arraycopy(octetString, 0, tempOctetString, 0, i);
                    tempOctetString[i++] = (byte) ((octetChar << 2) | (hexOctetChar >> QUARTER_BYTE));
                    tempOctetString[i] = (byte) (((hexOctetChar & 0x0f) << QUARTER_BYTE) | ((digit >> 2) & 0x0f));
                    return tempOctetString;
                }
            }
        }
        return null;
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    private static boolean isWhitespace(char c) {
        return (c == ' ') || (c == '\r') || (c == '\n') || (c == '\t');
    }
}
