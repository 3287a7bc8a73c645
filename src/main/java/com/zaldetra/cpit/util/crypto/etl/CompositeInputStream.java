package com.zaldetra.cpit.util.crypto.etl;

import java.io.InputStream;
import java.io.SequenceInputStream;

/**
 * Reads the first stream to its end, then the second one. Closing it closes both.
 */
public class CompositeInputStream extends SequenceInputStream {

	public CompositeInputStream(InputStream first, InputStream second) {
		super(first, second);
	}
}
