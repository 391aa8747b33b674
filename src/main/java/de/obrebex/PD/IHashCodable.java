package de.obrebex.PD;

import java.math.BigInteger;

/**
 * A row whose text (e.g. a sequence) is stored together with a hash code of it.
 */
public interface IHashCodable {
    BigInteger calculateHashCode(char[] text);
}
