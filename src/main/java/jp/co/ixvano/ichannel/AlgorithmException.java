/*
 * Unchecked exception that adds no members to RuntimeException; it is thrown only with the
 * implicit no-argument constructor.
 */
package jp.co.ixvano.ichannel;

public class AlgorithmException extends RuntimeException
{
}
