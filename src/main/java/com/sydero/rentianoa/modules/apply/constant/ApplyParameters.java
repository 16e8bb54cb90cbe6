/*
 * Interface that holds only an empty nested Parameter class and declares no constants.
 */
package com.sydero.rentianoa.modules.apply.constant;

public interface ApplyParameters {
	public static class Parameter {
	}
}
