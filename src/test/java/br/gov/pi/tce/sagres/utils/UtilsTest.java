/*
 * Checks the check digits of CPF (11 digits) and CNPJ (14 digits), accepting punctuated forms and
 * refusing a wrong digit, a wrong length, a non-digit, repeated digits, empty text and null.
 */
package br.gov.pi.tce.sagres.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Dígitos verificadores de CPF e CNPJ (Validador e TecnicoResponsavelController).
 */
public class UtilsTest {

    @Test
    public void aceitaCpfComDigitosCorretos() {
        assertTrue(Utils.isCPFValido("52998224725"));
        assertTrue(Utils.isCPFValido("111.444.777-35"));
        // Validador confere o CPF guardado com 14 posições ("000" + CPF).
        assertTrue(Utils.isCPFValido("00052998224725".substring(3, 14)));
    }

    @Test
    public void recusaCpfComDigitoErradoOuFormatoInvalido() {
        // Changing the first check digit ("2" to "1") must fail, and the next case changes only
        // the second check digit.
        assertFalse(Utils.isCPFValido("52998224715"));
        assertFalse(Utils.isCPFValido("52998224726"));
        assertFalse(Utils.isCPFValido("5299822472"));
        assertFalse(Utils.isCPFValido("529982247250"));
        assertFalse(Utils.isCPFValido("5299822472A"));
        // 11111111111 passes the digit arithmetic (both check digits come out as 1), so repeated
        // digits must be refused by a separate rule.
        assertFalse(Utils.isCPFValido("11111111111"));
        assertFalse(Utils.isCPFValido("00000000000"));
        assertFalse(Utils.isCPFValido(""));
        assertFalse(Utils.isCPFValido(null));
    }

    @Test
    public void aceitaCnpjComDigitosCorretos() {
        assertTrue(Utils.isCNPJValido("11222333000181"));
        assertTrue(Utils.isCNPJValido("11.444.777/0001-61"));
    }

    @Test
    public void recusaCnpjComDigitoErradoOuFormatoInvalido() {
        // This case changes the first CNPJ check digit and the next changes the second, so each
        // check digit is tested on its own.
        assertFalse(Utils.isCNPJValido("11222333000191"));
        assertFalse(Utils.isCNPJValido("11222333000182"));
        assertFalse(Utils.isCNPJValido("1122233300018"));
        // A valid 11-digit CPF is refused as a CNPJ because of its length.
        assertFalse(Utils.isCNPJValido("52998224725"));
        assertFalse(Utils.isCNPJValido("00000000000000"));
        assertFalse(Utils.isCNPJValido(""));
        assertFalse(Utils.isCNPJValido(null));
    }
}
