package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.LiquidacaoRestos;
import br.gov.pi.tce.sagres.entity.v2020.RestoInscrito;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;
import br.gov.pi.tce.sagres.utilssagres.UtilsSagres;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Controller das liquidações de restos a pagar.
 */
public class LiquidacaoRestosController extends ControllerTCE<LiquidacaoRestos> {

    public LiquidacaoRestosController() {

        super(Principal.entityManagerFactory.createEntityManager());
    }

    /**
     * VL012 - Liquidação de restos a pagar: o total liquidado do resto no
     * exercício, deduzidos os estornos de liquidação, não pode superar o saldo
     * do resto inscrito (valor inscrito menos os cancelamentos). Valor, mês e
     * documento da liquidação o Validador confere.
     *
     * @param liquidacaoRestos liquidação a validar
     * @return as críticas encontradas (vazia se não houver)
     */
    public List<String> VL012(LiquidacaoRestos liquidacaoRestos) {

        List<String> listaCriticas = new ArrayList<String>();
        RestoInscrito resto = liquidacaoRestos.getRestoInscrito();
        Short anoReferencia = liquidacaoRestos.getAnoReferencia();

        BigDecimal totalLiquidado = UtilsSagres.getTotalRestoInscritoLiquidado(getEntityManager(), resto.getIdRestosInscritos(), anoReferencia)
                .subtract(LiquidacaoRestosEstornoController.getTotalEstornado(getEntityManager(), resto, anoReferencia));
        BigDecimal saldoResto = resto.getValorEmpenho().subtract(getTotalCancelado(resto, anoReferencia));

        if (totalLiquidado.compareTo(saldoResto) > 0) {

            NumberFormat moeda = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
            listaCriticas.add("O valor total liquidado (" + moeda.format(totalLiquidado) + ") do resto ref. ao empenho No. "
                    + resto.getNumeroEmpenho() + " é superior ao saldo do resto inscrito, descontados os cancelamentos ("
                    + moeda.format(saldoResto) + "). Liquidação No. " + liquidacaoRestos.getNumeroLiquidacao()
                    + ". Para corrigir acesse Informes >> Restos a Pagar.");
        }

        return listaCriticas;
    }

    private BigDecimal getTotalCancelado(RestoInscrito resto, Short anoReferencia) {

        BigDecimal total = (BigDecimal) getEntityManager().createQuery("select sum(r.valor) From CancelamentoResto r "
                + "where r.restoInscrito.idRestosInscritos = :idRestosInscritos and r.anoReferencia = :anoReferencia")
                .setParameter("idRestosInscritos", resto.getIdRestosInscritos())
                .setParameter("anoReferencia", anoReferencia)
                .getSingleResult();

        return (total == null) ? BigDecimal.ZERO : total;
    }
}
