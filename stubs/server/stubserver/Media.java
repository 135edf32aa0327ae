// Stand-in media for the seed data of the stand-in server: small PNG pictures and WAV tones,
// generated in code (no image or sound files are checked in).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Media {

  private Media() {
  }

  /** A width x height PNG in the colour "#rrggbb", with a lighter square in its middle. */
  static byte[] png(String color, int width, int height) {
    int rgb = Integer.parseInt(color.substring(1), 16);
    int light = ((rgb >> 16 & 0xff) + 255) / 2 << 16 | ((rgb >> 8 & 0xff) + 255) / 2 << 8 | ((rgb & 0xff) + 255) / 2;
    ByteArrayOutputStream raw = new ByteArrayOutputStream();
    for (int y = 0; y < height; y++) {
      raw.write(0); // filter: none
      for (int x = 0; x < width; x++) {
        boolean inner = Math.abs(x - width / 2) < width / 6 && Math.abs(y - height / 2) < height / 6;
        int c = inner ? light : rgb;
        raw.write(c >> 16 & 0xff);
        raw.write(c >> 8 & 0xff);
        raw.write(c & 0xff);
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
    ByteBuffer header = ByteBuffer.allocate(13).putInt(width).putInt(height);
    header.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0); // 8-bit RGB
    chunk(png, "IHDR", header.array());
    ByteArrayOutputStream packed = new ByteArrayOutputStream();
    try (DeflaterOutputStream out = new DeflaterOutputStream(packed)) {
      raw.writeTo(out);
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
    chunk(png, "IDAT", packed.toByteArray());
    chunk(png, "IEND", new byte[0]);
    return png.toByteArray();
  }

  private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
    byte[] name = type.getBytes(StandardCharsets.US_ASCII);
    CRC32 crc = new CRC32();
    crc.update(name);
    crc.update(data);
    out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
    out.writeBytes(name);
    out.writeBytes(data);
    out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
  }

  /** A mono 8 kHz 8-bit WAV tone of the given pitch and length. */
  static byte[] wav(int hertz, double seconds) {
    int rate = 8000;
    int samples = (int) (rate * seconds);
    ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
    b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples);
    b.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
    b.putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
    b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
    for (int i = 0; i < samples; i++) {
      b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hertz * i / rate)));
    }
    return b.array();
  }
}
