package jp.co.ixvano.ichannel;

/**
 * Unchecked exception type adding nothing to RuntimeException; callers need not declare it.
 */
public class ConfigError extends RuntimeException {
}
