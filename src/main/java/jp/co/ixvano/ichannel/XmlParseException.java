package jp.co.ixvano.ichannel;

/**
 * Unchecked exception that adds no message, cause or other members to RuntimeException.
 */
public class XmlParseException extends RuntimeException {
}
