/*
 * Contract for turning one Resource into another, given load Options.
 */
package app.transform;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface Transform
{

	Resource transform(Resource value, Options context2);

}
