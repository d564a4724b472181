/*
 * Single-method interface returning an object's encoded bytes, possibly failing with IOException.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;

/**
 * Something that can hand back its encoding.
 */
public interface ByteSource {
    byte[] readBytes() throws IOException;
}
