/*
 * Converts Externalizable objects to and from strings. toString writes the encoded class name and
 * then the object's own external data into a Java object stream, and turns the bytes into a string
 * with ByteStringCodec. fromString decodes that string, checks that a string record follows the
 * stream header, and reads the class name back. It then creates an instance with the class's
 * no-argument constructor and lets that instance read its data from the same stream. Class names
 * pass through ClassNameMapper in both directions, and one shared instance is exposed through
 * getInstance.
 */
package app.layout;

import app.ClassNameMapper;
import app.codec.ByteStringCodec;
import app.table.BitLattice;
import app.util.ObjectStringConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamConstants;

/**
 * Converts an object implementing java.io.Externalizable to its string
 * representation and vice versa.
 */
class ExternalizableConverter extends ObjectStringConverter {

    private static final ExternalizableConverter instance = new ExternalizableConverter();

    public static ExternalizableConverter getInstance() {
        return instance;
    }

    /**
     * This field has no initializer, so the value the constructor stores here while the instance
     * field above is being initialised is kept.
     */
    static Class externalizableClass;

    protected ExternalizableConverter() {
        super(externalizableClass == null ? (externalizableClass = loadClass("java.io.Externalizable"))
                : externalizableClass);
    }

    protected Object fromString(String str) throws IllegalArgumentException {
        byte[] buf = ByteStringCodec.decode(str);
        // the stream header (magic and version) is followed by the class name string
        if (buf.length <= 4
                || (buf[4] != ObjectStreamConstants.TC_STRING
                        && buf[4] != ObjectStreamConstants.TC_LONGSTRING)) {
            throw new IllegalArgumentException(
                    "unable to parse Externalizable value");
        }
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        Object result = null;
        try {
            bais = new ByteArrayInputStream(buf);
            ois = new ObjectInputStream(bais);
            String className = decodeClassName(
                    (String) ois.readObject());

            // The class is loaded without running its static initialisation, and its type is
            // checked before any instance is created.
            Class clazz = Class.forName(className, false,
                    ExternalizableConverter.class.getClassLoader());
            if (!Externalizable.class.isAssignableFrom(clazz)) {
                throw new InvalidClassException(className,
                        "class is not Externalizable");
            }
            try {
                // This needs an accessible no-argument constructor; its failures become
                // InvalidClassException, an IOException, which the outer catch turns into
                // IllegalArgumentException.
                result = clazz.newInstance();
            } catch (InstantiationException e) {
                throw new InvalidClassException(e
                        .getMessage());
            } catch (IllegalAccessException e) {
                throw new InvalidClassException(e
                        .getMessage());
            }
            Externalizable externalizable = (Externalizable) result;
            // The stream is now positioned just past the class name, matching the order in which
            // toString wrote the name and then the external data.
            externalizable.readExternal(ois);
        } catch (IOException e) {
            throw new IllegalArgumentException(
                    "unable to parse Externalizable value");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(
                    "unable to parse Externalizable value");
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Converts an object implementing java.io.Externalizable to the string
     * representation.
     */
    protected String toString(Object object) throws IllegalArgumentException {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // The class name is written first, so the byte after the four-byte header is the
            // string tag that fromString checks for.
            oos
                    .writeObject(encodeClassName(object.getClass()
                            .getName()));
            if (object instanceof Externalizable) {
                ((Externalizable) object).writeExternal(oos);
            } else {
                throw new IllegalArgumentException(
                        "Object must be Externalizable");
            }
            // ObjectOutputStream buffers block data, so flushing is needed before toByteArray sees
            // all of the bytes.
            oos.flush();
            return ByteStringCodec.encode(baos.toByteArray());
        } catch (IOException e) {
            throw new IllegalArgumentException(
                    "Unable to write Externalizable value");
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                    baos.close();
                }
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (IOException e) {
            }
        }
    }

    static String decodeClassName(String name) {
        return ClassNameMapper.decode(name);
    }

    static String encodeClassName(String name) {
        return ClassNameMapper.encode(name);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, because this runs inside the
     * constructor's super argument, where it cannot be caught.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private final static long decodeKey = BitLattice.createLattice(3143638829334812573L, 918367667045593346L, null).mixAndHash(20992318149678L);
}
