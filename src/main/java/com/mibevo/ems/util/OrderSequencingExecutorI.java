/*
 * Generic callback that takes one object of type T for execution.
 */
package com.mibevo.ems.util;

public interface OrderSequencingExecutorI<T>
{
	public void execute(T object);

}
