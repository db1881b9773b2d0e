/*
 * Deserializes objects while redirecting every class name containing "weka." to the same name with
 * that part replaced by com.pelretia.weka. For example, weka.core.Instances becomes
 * com.pelretia.weka.core.Instances.
 */
package com.pelretia.salida;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class WekaClassResolvingInputStream extends ObjectInputStream {

  public WekaClassResolvingInputStream (InputStream stream) throws IOException {
    super(stream);
  }

  @Override
  public ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
    ObjectStreamClass osc = super.readClassDescriptor();
    boolean weka = osc
            .getName()
            .contains("weka.");
    // Names that already contain the relocated package come back unchanged, which keeps the prefix
    // from being added twice. The renamed class loads through this class's loader, and
    // ClassNotFoundException propagates if it is absent.
    if (weka && !osc.getName().contains("com.pelretia.weka.")) {
      return ObjectStreamClass
              .lookup(
                      WekaClassResolvingInputStream.class.getClassLoader()
                              .loadClass(osc.getName().replace("weka.", "com.pelretia.weka."))
              );
    }
    return osc;
  }
}
