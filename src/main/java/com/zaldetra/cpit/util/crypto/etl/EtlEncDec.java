/*
 * Command-line entry point that encodes or decodes one file into another through EtlEncTools. It
 * uses the key given as the fourth argument, or EtlEncTools.DEFAULT_KEY when there is none.
 */
package com.zaldetra.cpit.util.crypto.etl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EtlEncDec {
	public static void main(String[] args) throws IOException {
		if (args.length < 3) {
			System.err.println("Usage: EtlEncDec <enc|dec> <source file> <destination file> [key]");
			System.exit(1);
		}
		String key = (args.length > 3) ? args[3] : EtlEncTools.DEFAULT_KEY;
		InputStream input = new BufferedInputStream(new FileInputStream(args[1]));
		OutputStream output = new BufferedOutputStream(new FileOutputStream(args[2]));

		// Only "enc", in any case, encodes; any other first argument decodes. Both calls close the
		// streams.
		if (args[0].equalsIgnoreCase("enc")) {
			EtlEncTools.encode(key, input, output);

		} else {
			EtlEncTools.decode(key, input, output);

		}

	}
}
