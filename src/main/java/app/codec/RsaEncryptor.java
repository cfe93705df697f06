/*
 * Encrypts a byte message with textbook RSA using a given exponent and modulus. encrypt cuts the
 * message into chunks of at most keySize/8 − 11 bytes. Each chunk is padded by padBlock into a
 * full block, raised to the exponent with modPow, and written to the output as a 4-byte length
 * prefix followed by the cipher bytes.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;

public class RsaEncryptor
{
    public int keySize; // in bits

    public RsaEncryptor(int keySize) {
        this.keySize = keySize;
    }

    public byte[] encrypt(byte[] msg, BigInteger exp, BigInteger mod) throws Throwable
    {
        int blockSize = keySize / 8;
        // With keySize 1024, blockSize is 128 and each chunk carries up to 117 bytes, so a
        // 300-byte message is sent as chunks of 117, 117 and 66 bytes.
        int blockDataSize = blockSize - 11; // payload bytes per block

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream bufOutput = new DataOutputStream(buffer);

        for (int pos = 0; msg.length > pos; ) {
            int size = Math.min(msg.length - pos, blockDataSize);
            byte[] cipher = encryptBlock(msg, pos, size, exp, mod, blockSize);
            // BigInteger.toByteArray can drop or add leading bytes, so cipher lengths vary and the
            // prefix tells a reader where each block ends.
            bufOutput.writeInt(cipher.length); // length prefix
            bufOutput.write(cipher);

            pos += size;
        }

        bufOutput.close();

        return buffer.toByteArray();
    }

    /**
     * Block layout: byte 0 is qualifierPad, bytes 1–4 hold the message length big-endian, random
     * filler follows, and the message sits at the end; for size 128 and 66 bytes, filler fills
     * 5..61 and the message 62..127.
     */
    public final byte[] padBlock(byte[] msg, int size) throws Throwable {

        if (msg.length > size - 1)
            throw new Throwable("Message too large");

        byte[] padded = new byte[size];

        padded[0] = qualifierPad;

        // message length in bytes 1-4, message at the end of the block
        int msgLen = msg.length;
        padded[1] = (byte)(msgLen >> 24);
        padded[2] = (byte)(msgLen >> 16);
        padded[3] = (byte)(msgLen >> 8);
        padded[4] = (byte)msgLen;

        // random filler between the length and the message
        int fillLen = size - msgLen - 5;
        if (fillLen > 0) {
            byte[] fill = new byte[fillLen];
            random.nextBytes(fill);
            System.arraycopy(fill, 0, padded, 5, fillLen);
        }

        System.arraycopy(msg, 0, padded, size - msgLen, msgLen);

        return padded;
    }

    public final byte[] encryptBlock(byte[] msg, int offset, int len, BigInteger exp, BigInteger mod, int blockSize) throws Throwable {
        // pad and encrypt a block
        byte[] block = msg;
        if (block.length != len || offset != 0) {
            block = new byte[len];
            System.arraycopy(msg, offset, block, 0, len);
        }

        byte[] padded = padBlock(block, blockSize);
        // The BigInteger constructor reads the bytes as big-endian two's complement, so the fixed
        // first byte set in padBlock decides the number's sign and top byte.
        BigInteger biPadded = new BigInteger(padded);

        if (biPadded.compareTo(mod) > 0)
            throw new Throwable("the message must be smaller than the modulue");

        BigInteger res = biPadded.modPow(exp, mod);

        return res.toByteArray();
    }

    private static byte qualifierPad = 0x01;

    private static final SecureRandom random = new SecureRandom();
}
