/*
 * Produces random strings from a 62-character set of the digits and the lowercase and uppercase
 * ASCII letters, built once when the class loads.
 */
package mobi.melteren.componentsutils.useragent.random;

import java.util.Random;

public final class RandomString {
    private static final char[] alphabet;

    static {
        final StringBuilder tempAlphabet = new StringBuilder();
        for (char temp = '0'; temp <= '9'; temp++) {
            tempAlphabet.append(temp);
        }
        for (char temp = 'a'; temp <= 'z'; temp++) {
            tempAlphabet.append(temp);
        }
        for (char temp = 'A'; temp <= 'Z'; temp++) {
            tempAlphabet.append(temp);
        }

        alphabet = tempAlphabet.toString().toCharArray();
    }

    public static String generate(int length) {
        // Each call creates a new Random and picks every character uniformly from the 62. Length 0
        // yields an empty string, and a negative length throws NegativeArraySizeException.
        final Random random = new Random();
        char[] chars = new char[length];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = alphabet[random.nextInt(alphabet.length)];
        }
        return new String(chars);
    }
}
