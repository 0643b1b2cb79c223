/*
 * Declares typed reads of a structure's elements, each addressed by an element index together with
 * either a SerialDescriptor or a Q_2 value. Object reads take a KSerializer and a previous value,
 * and the inline read returns a kotlinx.serialization Decoder. readCount, readString and
 * endStructure take only the descriptor.
 */
package decoding;

import k4.Q_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface LruCache2 {

    Object readObject(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

    long readLong(Q_2 source, int index);

    double readDouble(SerialDescriptor descriptor, int index);

    char readChar(Q_2 source, int index);

    Object readNullableObject(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

    int readInt(SerialDescriptor descriptor, int index);

    byte readByte(Q_2 source, int index);

    boolean readBoolean(Q_2 source, int index);

    int readCount(SerialDescriptor descriptor);

    String readString(SerialDescriptor descriptor);

    short readShort(Q_2 source, int index);

    void endStructure(SerialDescriptor descriptor);

    float readFloat(SerialDescriptor descriptor, int index);

    Decoder readInline(Q_2 source, int index);
}
