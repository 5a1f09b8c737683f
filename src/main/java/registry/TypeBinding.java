package registry;

import com.bumptech.glide.load.Encoder;

/** One entry of PairList's encoder table: the data type and the encoder that writes it. */
public final class TypeBinding {
    public final Class type;
    public final Encoder factory;

    public TypeBinding(Class type, Encoder factory) {
        this.type = type;
        this.factory = factory;
    }
}
