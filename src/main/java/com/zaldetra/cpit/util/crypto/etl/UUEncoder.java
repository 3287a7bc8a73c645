package com.zaldetra.cpit.util.crypto.etl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Standard uuencode: a "begin" line, lines of at most 45 bytes each led by its length
 * character, a "`" line and "end". A zero six-bit group is written as '`'; on decoding a
 * space is read the same way.
 */
public class UUEncoder {

	private static final int LINE_BYTES = 45;

	public void encode(InputStream input, OutputStream output) throws IOException {
		output.write("begin 644 encoder.buf\n".getBytes(StandardCharsets.US_ASCII));
		byte[] buffer = new byte[LINE_BYTES];
		int length;
		while ((length = input.readNBytes(buffer, 0, LINE_BYTES)) > 0) {
			output.write(encodeChar(length));
			for (int i = 0; i < length; i += 3) {
				int b0 = buffer[i] & 0xFF;
				int b1 = (i + 1 < length) ? buffer[i + 1] & 0xFF : 0;
				int b2 = (i + 2 < length) ? buffer[i + 2] & 0xFF : 0;
				output.write(encodeChar(b0 >> 2));
				output.write(encodeChar((b0 << 4) | (b1 >> 4)));
				output.write(encodeChar((b1 << 2) | (b2 >> 6)));
				output.write(encodeChar(b2));
			}
			output.write('\n');
		}
		output.write("`\nend\n".getBytes(StandardCharsets.US_ASCII));
		output.flush();
	}

	public void decode(InputStream input, OutputStream output) throws IOException {
		String line;
		do {
			line = readLine(input);
			if (line == null) {
				throw new IOException("No uuencode begin line found.");
			}
		} while (!line.startsWith("begin "));

		while ((line = readLine(input)) != null) {
			int length = decodeChar(line, 0);
			if (length == 0) {
				break;
			}
			for (int i = 1; length > 0; i += 4) {
				int c0 = decodeChar(line, i);
				int c1 = decodeChar(line, i + 1);
				int c2 = decodeChar(line, i + 2);
				int c3 = decodeChar(line, i + 3);
				output.write((c0 << 2) | (c1 >> 4));
				if (length > 1) {
					output.write(((c1 << 4) | (c2 >> 2)) & 0xFF);
				}
				if (length > 2) {
					output.write(((c2 << 6) | c3) & 0xFF);
				}
				length -= 3;
			}
		}
		output.flush();
	}

	private static int encodeChar(int sixBits) {
		sixBits &= 0x3F;
		return (sixBits == 0) ? '`' : sixBits + ' ';
	}

	/** Characters missing at the end of a line, as some encoders strip trailing spaces, count as zero. */
	private static int decodeChar(String line, int index) {
		return (index < line.length()) ? (line.charAt(index) - ' ') & 0x3F : 0;
	}

	private static String readLine(InputStream input) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = input.read()) != -1 && b != '\n') {
			if (b != '\r') {
				line.write(b);
			}
		}
		if (b == -1 && line.size() == 0) {
			return null;
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}
}
