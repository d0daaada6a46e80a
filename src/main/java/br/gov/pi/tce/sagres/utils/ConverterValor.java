package br.gov.pi.tce.sagres.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

import org.jdesktop.beansbinding.Converter;

/**
 * Conversor do Beans Binding entre um valor monetário (BigDecimal) e o texto
 * no formato brasileiro, por exemplo "1.234,56".
 */
public class ConverterValor extends Converter<BigDecimal, String> {

    private static final Locale BRASIL = new Locale("pt", "BR");

    /**
     * Algarismos com ou sem separador de milhar (grupos de três) e até duas
     * casas decimais depois da vírgula.
     */
    private static final Pattern VALOR = Pattern.compile("-?(\\d{1,3}(\\.\\d{3})+|\\d+)(,\\d{0,2})?");

    /**
     * Valor para o texto da tela, com separador de milhar e duas casas
     * decimais.
     */
    @Override
    public String convertForward(BigDecimal valor) {
        if (valor == null) {
            return "";
        }
        DecimalFormat formato = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(BRASIL));
        formato.setRoundingMode(RoundingMode.HALF_UP);
        return formato.format(valor);
    }

    /**
     * Texto da tela para o valor. Texto vazio é valor nulo; texto fora do
     * formato lança IllegalArgumentException, que o Beans Binding trata como
     * falha de conversão (o objeto não é alterado).
     */
    @Override
    public BigDecimal convertReverse(String texto) {
        if (texto == null || texto.trim().isEmpty()) {
            return null;
        }
        String valor = texto.trim();
        if (!VALOR.matcher(valor).matches()) {
            throw new IllegalArgumentException("Valor inválido: \"" + texto + "\". Informe, por exemplo, 1.234,56.");
        }
        valor = valor.replace(".", "").replace(',', '.');
        if (valor.endsWith(".")) {
            valor = valor.substring(0, valor.length() - 1);
        }
        return new BigDecimal(valor).setScale(2, RoundingMode.UNNECESSARY);
    }
}
