package jwe;

import java.util.Set;

import hi.a_2;

public interface JweCapabilities extends a_2 {
   /**
    * Raw Sets, so the compiler does not check element types.
    */
   Set supportedAlgorithms();

   Set supportedEncryptionMethods();
}
