package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.Empenho;
import br.gov.pi.tce.sagres.entity.v2020.ReforcoEmpenho;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Controller dos reforços de empenho.
 */
public class ReforcoEmpenhoController extends ControllerTCE<ReforcoEmpenho> {

    public ReforcoEmpenhoController() {

        super(Principal.entityManagerFactory.createEntityManager());
    }

    /**
     * VL002 - Reforço de empenho: o valor deve ser maior que zero e a data do
     * reforço não pode ser anterior à do empenho nem estar fora da competência
     * do registro (as mesmas regras que o Validador aplica aos estornos).
     *
     * @param reforco reforço a validar
     * @return as críticas encontradas (vazia se não houver)
     */
    public List<String> vl002_ValidacaoReforcoEmpenho(ReforcoEmpenho reforco) {

        List<String> listaCriticas = new ArrayList<String>();
        Empenho empenho = reforco.getEmpenho();
        String identificacao = "O reforço No. " + reforco.getNumeroReforco() + " ref. ao empenho No. " + empenho.getNumeroEmpenho()
                + " U.O. " + empenho.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria();

        if (reforco.getValorReforco().compareTo(BigDecimal.ZERO) <= 0) {

            listaCriticas.add(identificacao + " está com valor igual ou inferior a 0 (Zero). Para corrigir acesse Informes >> Empenhos.");
        }

        if (reforco.getDataReforco().getTime() < empenho.getDataEmpenho().getTime()) {

            listaCriticas.add(identificacao + " tem data anterior à data do empenho. Para corrigir acesse Informes >> Empenhos.");
        }

        Calendar data = Calendar.getInstance();
        data.setTime(reforco.getDataReforco());
        // o mês 13 (encerramento do exercício) tem lançamentos com data de dezembro
        int mesCompetencia = Math.min(reforco.getMesReferencia().intValue(), 12);

        if ((data.get(Calendar.MONTH) + 1 != mesCompetencia) || (data.get(Calendar.YEAR) != reforco.getAnoReferencia().intValue())) {

            listaCriticas.add(identificacao + " está fora do mês atual. Para corrigir acesse Informes >> Empenhos.");
        }

        return listaCriticas;
    }
}
