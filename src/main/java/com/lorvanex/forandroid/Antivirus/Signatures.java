package com.lorvanex.forandroid.Antivirus;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The virus definitions. getSignatures gives the built-in list. The downloaded set is a file
 * encrypted with AES/ECB/PKCS5Padding under the 16-byte key; its plain text is UTF-8 lines, one
 * signature a line, with the four fields of Signature separated by tabs:
 * type, virus name, package name pattern, pattern.
 */
public class Signatures {

    public static ArrayList<Signature> getSignatures() {
        ArrayList<Signature> signatures = new ArrayList<Signature>();
        signatures.add(new Signature(Signature.TYPE_PATTERN, "EICAR-Test-File", "",
                "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*"));
        signatures.add(new Signature(Signature.TYPE_PACKAGE_NAME, "Android.Trojan.FakePlayer",
                "org.me.androidapplication1", ""));
        return signatures;
    }

    /**
     * Returns the signatures of the downloaded set at path, or null when the file is absent or
     * cannot be decrypted or parsed.
     */
    public static ArrayList<Signature> decryptAndGetSignatureArray(String path, byte[] key) {
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            String text = new String(cipher.doFinal(out.toByteArray()), "UTF-8");
            ArrayList<Signature> signatures = new ArrayList<Signature>();
            for (String line : text.split("\r?\n")) {
                if (line.length() == 0) {
                    continue;
                }
                String[] fields = line.split("\t", -1);
                signatures.add(new Signature(Integer.parseInt(fields[0]), fields[1], fields[2], fields[3]));
            }
            return signatures;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns space-separated hex pairs ("54 41 ...") into bytes.
     */
    public static byte[] parseHexString(String hex) {
        String[] parts = hex.trim().split("\\s+");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}
