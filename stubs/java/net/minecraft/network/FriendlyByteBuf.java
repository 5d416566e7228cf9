// Stand-in for Minecraft: a growable byte buffer with ints and length-capped UTF-8 strings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[0];
    private int read;

    private void write(byte[] more) { int at = bytes.length; bytes = Arrays.copyOf(bytes, at + more.length); System.arraycopy(more, 0, bytes, at, more.length); }
    public FriendlyByteBuf writeInt(int v) { write(new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}); return this; }

    public int readInt() {
        if (read + 4 > bytes.length) throw new IndexOutOfBoundsException("readInt past the end");
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | bytes[read++] & 255;
        return v;
    }

    /**
     * Prefixes the UTF-8 bytes with a four-byte int length and throws IllegalArgumentException;
     * Minecraft writes a VarInt length and throws EncoderException.
     */
    public FriendlyByteBuf m_130072_(String text, int max) {
        if (text.length() > max) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + max + ")");
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        writeInt(utf.length).write(utf);
        return this;
    }

    public String m_130136_(int max) {
        int length = readInt();
        if (length < 0 || length > max * 4 || read + length > bytes.length) throw new IllegalStateException("Bad string length " + length);
        String text = new String(bytes, read, length, StandardCharsets.UTF_8);
        read += length;
        if (text.length() > max) throw new IllegalStateException("String too long (" + text.length() + " > " + max + ")");
        return text;
    }
}
