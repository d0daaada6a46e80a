package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.LiquidacaoRestosEstorno;
import br.gov.pi.tce.sagres.entity.v2020.RestoInscrito;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;
import br.gov.pi.tce.sagres.utilssagres.UtilsSagres;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.persistence.EntityManager;

/**
 * Controller dos estornos de liquidação de restos a pagar.
 */
public class LiquidacaoRestosEstornoController extends ControllerTCE<LiquidacaoRestosEstorno> {

    public LiquidacaoRestosEstornoController() {

        super(Principal.entityManagerFactory.createEntityManager());
    }

    /**
     * VL013 - Estorno de liquidação de restos a pagar: o valor deve ser maior
     * que zero, a data do estorno deve estar na competência do registro e o
     * total estornado do resto no exercício não pode superar o total liquidado.
     *
     * @param estorno estorno a validar
     * @return as críticas encontradas (vazia se não houver)
     */
    public List<String> VL013(LiquidacaoRestosEstorno estorno) {

        List<String> listaCriticas = new ArrayList<String>();
        RestoInscrito resto = estorno.getRestoInscrito();
        String identificacao = "O estorno de liquidação de resto No. " + estorno.getNumeroEstorno()
                + " ref. ao empenho No. " + resto.getNumeroEmpenho();

        if (estorno.getValorEstorno().compareTo(BigDecimal.ZERO) <= 0) {

            listaCriticas.add(identificacao + " está com valor igual ou inferior a 0 (Zero). Para corrigir acesse Informes >> Restos a Pagar.");
        }

        Calendar data = Calendar.getInstance();
        data.setTime(estorno.getDataEstorno());
        // o mês 13 (encerramento do exercício) tem lançamentos com data de dezembro
        int mesCompetencia = Math.min(estorno.getMesReferencia().intValue(), 12);

        if ((data.get(Calendar.MONTH) + 1 != mesCompetencia) || (data.get(Calendar.YEAR) != estorno.getAnoReferencia().intValue())) {

            listaCriticas.add(identificacao + " está fora do mês atual. Para corrigir acesse Informes >> Restos a Pagar.");
        }

        BigDecimal totalLiquidado = UtilsSagres.getTotalRestoInscritoLiquidado(getEntityManager(), resto.getIdRestosInscritos(), estorno.getAnoReferencia());
        BigDecimal totalEstornado = getTotalEstornado(getEntityManager(), resto, estorno.getAnoReferencia());

        if (totalEstornado.compareTo(totalLiquidado) > 0) {

            NumberFormat moeda = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
            listaCriticas.add("O valor total estornado (" + moeda.format(totalEstornado) + ") das liquidações do resto ref. ao empenho No. "
                    + resto.getNumeroEmpenho() + " é superior ao valor total liquidado (" + moeda.format(totalLiquidado)
                    + "). Estorno No. " + estorno.getNumeroEstorno() + ". Para corrigir acesse Informes >> Restos a Pagar.");
        }

        return listaCriticas;
    }

    /**
     * Retorna o total dos estornos de liquidação do resto no exercício.
     */
    static BigDecimal getTotalEstornado(EntityManager em, RestoInscrito resto, Short anoReferencia) {

        BigDecimal total = (BigDecimal) em.createQuery("select sum(r.valorEstorno) From LiquidacaoRestosEstorno r "
                + "where r.restoInscrito.idRestosInscritos = :idRestosInscritos and r.anoReferencia = :anoReferencia")
                .setParameter("idRestosInscritos", resto.getIdRestosInscritos())
                .setParameter("anoReferencia", anoReferencia)
                .getSingleResult();

        return (total == null) ? BigDecimal.ZERO : total;
    }
}
