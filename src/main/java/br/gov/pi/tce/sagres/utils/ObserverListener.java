package br.gov.pi.tce.sagres.utils;

/**
 * Observador de uma tela: recebe o registro que a tela encaminha (ao salvar
 * ou ao ser fechada) para que quem a abriu possa se atualizar.
 */
public interface ObserverListener {

    /**
     * Recebe o registro encaminhado pela tela observada.
     *
     * @param object registro encaminhado (um objeto vazio quando a tela foi
     * fechada sem registro)
     */
    void getDado(Object object);
}
