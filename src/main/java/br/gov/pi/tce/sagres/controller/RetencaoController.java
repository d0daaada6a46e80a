package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.Retencao;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

/**
 * Controller das retenções dos pagamentos de empenho (o Validador consulta
 * as retenções pelo seu EntityManager).
 */
public class RetencaoController extends ControllerTCE<Retencao> {

    public RetencaoController() {

        super(Principal.entityManagerFactory.createEntityManager());
    }
}
