package app.transform;

import core.Context2;

import resource.ValueHolder;

public interface Transform
{

	/**
	 * Implementations may hand back the same holder they receive, as BufferCopy kind 0 does.
	 */
	ValueHolder transform(ValueHolder value, Context2 context2);

}
