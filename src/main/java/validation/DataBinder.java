/*
 * kotlinx.serialization-style binder that exposes a descriptor, decodes a value from a Decoder,
 * and encodes one to an Encoder.
 */
package validation;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface DataBinder {

    SerialDescriptor getFactory();

    Object parse(Decoder src);

    void apply(Encoder dst, Object value);

}
