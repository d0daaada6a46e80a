package br.gov.pi.tce.sagres.importacao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Campo de tabela de referência procurado pelo número lido na linha (matriz de InicializaMapeamentoDireto).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MapeamentoDireto {

    int inicio();

    int fim();

    Class classeAlvo();

    String mapeamento() default "numero";

    Class typeParametroMapeamento() default String.class;

    String nomeCampo() default "";

    boolean geraIncosistencia() default true;
}
