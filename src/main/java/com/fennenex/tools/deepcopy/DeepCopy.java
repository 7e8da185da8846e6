package com.fennenex.tools.deepcopy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copy of a Serializable object graph by writing it out and reading it back.
 */
public class DeepCopy {

	/**
	 * Returns null when the object cannot be serialized.
	 */
	public static Object copy(Object orig) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(orig);
			// close() flushes the buffered stream; reading the bytes before it could yield an
			// incomplete copy.
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
