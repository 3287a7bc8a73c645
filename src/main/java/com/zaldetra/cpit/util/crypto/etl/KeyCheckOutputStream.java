/*
 * Output stream filter that holds back bytes until the first newline and requires those bytes to
 * equal the key. After that it forwards every later byte to the wrapped stream.
 */
package com.zaldetra.cpit.util.crypto.etl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class KeyCheckOutputStream extends OutputStream {
	private boolean keyChecked = false;
	private byte[] key;
	private ByteArrayOutputStream keyStream;
	private OutputStream output;

	public KeyCheckOutputStream(byte[] key, OutputStream output) {
		this.output =output;
		// A null key skips the check, so all bytes pass straight through.
		if (key == null) {
			keyChecked = true;

		} else {
			this.key = key;
			keyStream = new ByteArrayOutputStream();
		}
	}

	@Override
	public void write(int b) throws IOException {
		if (!keyChecked) {
			if (b != '\n') {
				keyStream.write(b);

			} else {
				// The newline itself is dropped. On a mismatch the IOException stops the decode
				// before any data reaches the wrapped stream.
				keyChecked = true;
				if (!Arrays.equals(keyStream.toByteArray(), key)) {
					throw new IOException("Invalid ETL decode key.");	
				}
				keyStream = null;
			}

		} else {
			output.write(b);
		}

	}

	@Override
	public void flush() throws IOException {
	    output.flush();
    }

	@Override
    public void close() throws IOException {
	    output.close();
    }


}
