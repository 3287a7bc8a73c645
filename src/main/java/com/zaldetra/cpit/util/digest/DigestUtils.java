/*
 * Computes SHA-256 or MD5 digests of a file or of a string's UTF-8 bytes as uppercase hex. Each
 * public method names the algorithm and feeds a stream to one read loop, which drains it in
 * 2048-byte chunks, closes it and hex-formats the digest.
 */
package com.zaldetra.cpit.util.digest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

  public static String SHA256Checksum(File inputFile) throws FileNotFoundException, NoSuchAlgorithmException, IOException {
    return computeHash(inputFile, "SHA-256");
  }

  public static String SHA256Checksum(String inputString) throws NoSuchAlgorithmException, IOException {
    // Fixing UTF-8 keeps the digest independent of the platform default charset.
    byte[] bytes = inputString.getBytes("UTF-8");
    return computeHash(new ByteArrayInputStream(bytes), "SHA-256");
  }

  public static String MD5Checksum(File inputFile) throws FileNotFoundException, NoSuchAlgorithmException, IOException {
    return computeHash(inputFile, "MD5");
  }

  public static String MD5Checksum(String inputString) throws NoSuchAlgorithmException, IOException {
    byte[] bytes = inputString.getBytes("UTF-8");
    return computeHash(new ByteArrayInputStream(bytes), "MD5");
  }

  private static String computeHash(InputStream fis, String algo) throws NoSuchAlgorithmException, IOException {
    byte buffer[] = new byte[2048];
    MessageDigest digestAlgo = MessageDigest.getInstance(algo);
    int numRead;
    do {
      numRead = fis.read(buffer);
      // A zero-byte read adds nothing; only -1 ends the loop.
      if (numRead > 0) {
        digestAlgo.update(buffer, 0, numRead);
      }
    } while (numRead != -1);
    // The stream is closed here on success, so callers must not read it afterwards.
    fis.close();
    return bin2hex(digestAlgo.digest());
  }

  private static String computeHash(File inputFile, String algo) throws FileNotFoundException, NoSuchAlgorithmException, IOException {
    try (InputStream fis = new FileInputStream(inputFile)) {
      return computeHash(fis, algo);
    }
  }

  // fill with 0 if hex string lenght < dataLenght*2
  static String bin2hex(byte data[]) {
    // Signum 1 keeps the number non-negative, and the width keeps leading zeros: bytes {0x00,
    // 0x0F} give "%04X" and "000F", not "F".
    return String.format("%0" + (data.length * 2) + "X", new BigInteger(1, data));
  }
 
  public static void main(String[] args) throws Exception {
    System.out.println("SHA256: " + SHA256Checksum(new File("C:/out/SchedaArticolo.txt")));
    System.out.println("SHA256: " + SHA256Checksum("asdasdasdas"));
    System.out.println("MD5: " + MD5Checksum(new File("C:/out/SchedaArticolo.txt")));
  }
}
