/*
 * IllegalStateException subtype that carries only a message.
 */
package com.pelretia.salida;

public class SalidaStateException extends IllegalStateException {


    public SalidaStateException(String msg){
        super(msg);
    }



}
