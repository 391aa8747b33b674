package de.obrebex.myopt.knime.mimetypes;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Marks this class as the JAXB registry for the package, so a context built on the package can
 * create its types.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.obrebex.myopt.knime.mimetypes
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Mimetypes }
     * 
     */
    public Mimetypes createMimetypes() {
        // The returned instance holds no mimetype list until getMimetype is first called.
        return new Mimetypes();
    }

    /**
     * Create an instance of {@link Mimetype }
     * 
     */
    public Mimetype createMimetype() {
        return new Mimetype();
    }

}
