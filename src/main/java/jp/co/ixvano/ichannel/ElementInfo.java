/*
 * Serializable holder of six public string fields, read and written directly; it has no behaviour.
 */
package jp.co.ixvano.ichannel;

import java.io.Serializable;

/**
 * Holder of a parsed element that carries one text attribute.
 */
public class ElementInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String value;

	public String text;

	public String mappedValue;

	public String mapped;

	public String elementId;

	public String elementName;
}
