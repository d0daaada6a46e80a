package br.gov.pi.tce.sagres.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Rotinas gerais: dígitos verificadores de CPF e CNPJ e conversão de datas.
 */
public final class Utils {

    private static final Logger log = Logger.getLogger(Utils.class);

    private static final int[] PESOS_CNPJ = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};

    private Utils() {
    }

    /**
     * Verifica os dígitos verificadores de um CPF. Aceita o número com ou sem
     * a máscara (pontos e hífen); sequências de um só algarismo são inválidas.
     *
     * @param cpf CPF com 11 algarismos
     * @return true se o CPF for válido
     */
    public static boolean isCPFValido(String cpf) {
        String numero = somenteAlgarismos(cpf, 11);
        if (numero == null) {
            return false;
        }
        for (int posicao = 9; posicao <= 10; posicao++) {
            int soma = 0;
            for (int i = 0; i < posicao; i++) {
                soma += (numero.charAt(i) - '0') * (posicao + 1 - i);
            }
            if (digito(soma) != numero.charAt(posicao) - '0') {
                return false;
            }
        }
        return true;
    }

    /**
     * Verifica os dígitos verificadores de um CNPJ. Aceita o número com ou sem
     * a máscara (pontos, barra e hífen); sequências de um só algarismo são
     * inválidas.
     *
     * @param cnpj CNPJ com 14 algarismos
     * @return true se o CNPJ for válido
     */
    public static boolean isCNPJValido(String cnpj) {
        String numero = somenteAlgarismos(cnpj, 14);
        if (numero == null) {
            return false;
        }
        for (int posicao = 12; posicao <= 13; posicao++) {
            int soma = 0;
            // O primeiro dígito usa os pesos 5..2,9..2; o segundo, 6..2,9..2.
            int deslocamento = 13 - posicao;
            for (int i = 0; i < posicao; i++) {
                soma += (numero.charAt(i) - '0') * PESOS_CNPJ[i + deslocamento];
            }
            if (digito(soma) != numero.charAt(posicao) - '0') {
                return false;
            }
        }
        return true;
    }

    /**
     * Converte um texto no formato dd/MM/yyyy em data.
     *
     * @param data texto da data, por exemplo "31/12/2019"
     * @return a data, ou null se o texto não for uma data válida
     */
    public static Date string2Date(String data) {
        if (data == null) {
            return null;
        }
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        formato.setLenient(false);
        try {
            return formato.parse(data.trim());
        } catch (ParseException ex) {
            log.error("Data inválida: " + data, ex);
            return null;
        }
    }

    /** Dígito verificador do módulo 11 para a soma ponderada. */
    private static int digito(int soma) {
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }

    /**
     * Retira a máscara do número e confere a quantidade de algarismos.
     *
     * @return os algarismos, ou null se o número não tiver o tamanho esperado
     * ou repetir um só algarismo
     */
    private static String somenteAlgarismos(String valor, int tamanho) {
        if (valor == null) {
            return null;
        }
        String numero = valor.trim().replaceAll("[.\\-/\\s]", "");
        if (numero.length() != tamanho || !numero.matches("\\d+")) {
            return null;
        }
        if (numero.replace(numero.substring(0, 1), "").isEmpty()) {
            return null;
        }
        return numero;
    }
}
