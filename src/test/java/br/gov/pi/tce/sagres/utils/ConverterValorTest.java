/*
 * Checks ConverterValor in both directions between BigDecimal and Brazilian money text, with dots
 * grouping thousands, a comma before two decimals, null and empty handling, trimming, a round
 * trip, and the rejection of malformed text with IllegalArgumentException.
 */
package br.gov.pi.tce.sagres.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Conversão entre valor monetário e o texto brasileiro dos campos de valor.
 */
public class ConverterValorTest {

    private final ConverterValor conversor = new ConverterValor();

    @Test
    public void converteValorEmTextoBrasileiro() {
        assertEquals("1.234,56", conversor.convertForward(new BigDecimal("1234.56")));
        assertEquals("0,00", conversor.convertForward(BigDecimal.ZERO));
        assertEquals("-1.234.567,80", conversor.convertForward(new BigDecimal("-1234567.8")));
        // 10.005 gives 10,01, so the half is rounded up; rounding half to even would give 10,00.
        assertEquals("10,01", conversor.convertForward(new BigDecimal("10.005")));
        // Null becomes an empty string, and an empty string converts back to null.
        assertEquals("", conversor.convertForward(null));
    }

    @Test
    public void converteTextoBrasileiroEmValor() {
        assertEquals(new BigDecimal("1234.56"), conversor.convertReverse("1.234,56"));
        // BigDecimal.equals also compares scale, so "1234,5" must come back with scale 2 as
        // 1234.50.
        assertEquals(new BigDecimal("1234.50"), conversor.convertReverse("1234,5"));
        assertEquals(new BigDecimal("10.00"), conversor.convertReverse(" 10 "));
        assertEquals(new BigDecimal("-1234567.80"), conversor.convertReverse("-1.234.567,80"));
        assertNull(conversor.convertReverse(""));
        BigDecimal valor = new BigDecimal("98765.43");
        assertEquals(valor, conversor.convertReverse(conversor.convertForward(valor)));
    }

    @Test
    public void recusaTextoForaDoFormato() {
        // Each case breaks the format: a dot used as the decimal mark, three decimal places, a
        // misplaced thousands group, letters, or a currency symbol.
        for (String texto : new String[]{"12.34", "1,234", "abc", "1.23,45", "R$ 10,00"}) {
            try {
                conversor.convertReverse(texto);
                fail("Deveria recusar " + texto);
            } catch (IllegalArgumentException esperado) {
                // o Beans Binding trata como falha de conversão
            }
        }
    }
}
