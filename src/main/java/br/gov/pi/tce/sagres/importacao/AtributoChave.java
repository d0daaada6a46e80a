package br.gov.pi.tce.sagres.importacao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Parte da chave que localiza, na classe alvo, a entidade de um campo MapeamentoIndireto.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AtributoChave {

    int inicio();

    int fim();

    Class classeAlvo();

    String mapeamento();

    String nomeCampo() default "";
}
