package br.gov.pi.tce.sagres.exception;

/**
 * Lançada quando uma linha do arquivo de importação repete um registro já
 * importado.
 */
public class LinhaDuplicadaException extends Exception {

    private static final long serialVersionUID = 1L;

    public LinhaDuplicadaException(String mensagem) {
        super(mensagem);
    }
}
