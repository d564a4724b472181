/*
 * Unchecked exception with nothing declared, so no message can be given at construction.
 */
package jp.co.ixvano.ichannel;

public class TbsRequestException extends RuntimeException {
}
