/*
 * Runs the saldo inicial, saldo mensal, conciliação bancária and dívida flutuante controllers
 * through one cycle each on the database opened by the shared login. Each test builds a record,
 * expects validateEntity to return null, saves it and confirms it was written. It then breaks the
 * record and compares the exact validation text, and finally removes the record and saves again.
 * Moving a record to month 2 or to year 2019 takes it out of the login's competence and brings in
 * the FORA message.
 */
package br.gov.pi.tce.sagres.controller;

import static br.gov.pi.tce.sagres.controller.Linhas.*;
import static org.junit.Assert.*;

import br.gov.pi.tce.sagres.SagresTeste;
import br.gov.pi.tce.sagres.entity.v2020.ConciliacaoBancaria;
import br.gov.pi.tce.sagres.entity.v2020.DividaFlutuante;
import br.gov.pi.tce.sagres.entity.v2020.SaldoInicial;
import br.gov.pi.tce.sagres.entity.v2020.SaldoMensal;
import br.gov.pi.tce.sagres.entity.v2020.TipoConciliacao;
import br.gov.pi.tce.sagres.gui.Principal;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 14: SaldoInicialController, SaldoMensalController, ConciliacaoBancariaController e DividaFlutuanteController.
 */
public class ContasControllerTest {

    /**
     * validateEntity puts this text before the other messages, with no separator, once the record
     * leaves the current competence.
     */
    static final String FORA = "Não é permitido alterar um registro fora da competência atual.";

    @BeforeClass
    public static void entra() throws Exception {
        // loginUG returns at once when Principal.entityManagerFactory is already set, so the login
        // runs only once per JVM for all test classes.
        SagresTeste.loginUG();
    }

    @Test
    public void saldoInicial() throws Exception {
        SaldoInicialController c = new SaldoInicialController();
        c.atualizarLista(c.getEntityManager().createQuery("From SaldoInicial"));
        SaldoInicial saldo = com(new SaldoInicial(), "cadastroConta", novaConta(), "valorSaldo", BigDecimal.TEN);
        c.setSaldoInicial(saldo);
        c.initialize();
        confereCompetencia(saldo);
        assertNull(c.validateEntity());
        c.salvar();
        assertTrue(gravada(saldo));

        // Month 2 is outside the competence, and clearing the value as well shows both messages
        // joined, FORA first.
        saldo.setMesReferencia((short) 2);
        saldo.setValorSaldo(null);
        assertEquals(FORA + "O valor do saldo é de preenchimento obrigatório.\n", c.validateEntity());
        // The removal is checked only after the following salvar, which must leave no stored row.
        c.remover();
        c.salvar();
        assertFalse(gravada(saldo));
    }

    @Test
    public void saldoMensal() throws Exception {
        SaldoMensalController c = new SaldoMensalController();
        c.atualizarLista(c.getEntityManager().createQuery("From SaldoMensal"));
        SaldoMensal saldo = com(new SaldoMensal(), "cadastroConta", novaConta(), "valorSaldo", BigDecimal.TEN);
        c.setSaldoMensal(saldo);
        c.initialize();
        confereCompetencia(saldo);
        assertNull(c.validateEntity());
        c.salvar();
        assertTrue(gravada(saldo));

        // A copy for the same account and competence is reported as a duplicate, with no trailing
        // newline.
        SaldoMensal outro = copia(saldo);
        c.setSaldoMensal(outro);
        assertEquals("Atenção! Você está tentando cadastrar um saldo para uma conta que já possui lançamento nesta competência.",
                c.validateEntity());
        outro.setMesReferencia((short) 2);
        outro.setValorSaldo(null);
        // Here the expected text starts with a newline before FORA, unlike the saldo inicial case;
        // the assertion fixes that exact spacing.
        assertEquals("\n" + FORA + "O valor do saldo é de preenchimento obrigatório.\n", c.validateEntity());

        // sem a conta escolhida, a validação diz o que falta
        c.setSaldoMensal(com(new SaldoMensal(), "valorSaldo", BigDecimal.TEN));
        c.initialize();
        // With the value set and no account, only the required-account message is expected.
        assertEquals("A conta bancária é de preenchimento obrigatório.\n", c.validateEntity());

        // The saved record is put back so that remover acts on the row that was written.
        c.setSaldoMensal(saldo);
        c.remover();
        c.salvar();
        assertFalse(gravada(saldo));
    }

    @Test
    public void conciliacaoBancaria() throws Exception {
        ConciliacaoBancariaController c = new ConciliacaoBancariaController();
        c.atualizarLista(c.getEntityManager().createQuery("From ConciliacaoBancaria"));
        ConciliacaoBancaria conciliacao = com(new ConciliacaoBancaria(),
                "saldoMensal", grava(new SaldoMensal(), "cadastroConta", novaConta(), "valorSaldo", BigDecimal.TEN),
                "tipoConciliacao", grava(new TipoConciliacao(null, (short) numero(), "Depósito não creditado")),
                "valor", BigDecimal.ONE);
        c.setConciliacaoBancaria(conciliacao);
        c.initialize();
        confereCompetencia(conciliacao);
        assertNull(c.validateEntity());
        c.salvar();
        assertTrue(gravada(conciliacao));

        conciliacao.setAnoReferencia((short) 2019);
        conciliacao.setValor(null);
        assertEquals(FORA + "O valor da conciliação é de preenchimento obrigatório.\n", c.validateEntity());
        c.remover();
        c.salvar();
        assertFalse(gravada(conciliacao));
    }

    @Test
    public void dividaFlutuante() throws Exception {
        DividaFlutuante divida = com(new DividaFlutuante(), "ano", (short) 2019, "anoReferencia", (short) 2020,
                "mesReferencia", (short) 1, "unidadeGestora", Principal.unidadeGestora, "valorSaldoAnterior", BigDecimal.TEN);
        // This controller gets the record and its own EntityManager from the constructor and is
        // not initialized, so the record carries its year, competence and unidade gestora itself.
        DividaFlutuanteController c = new DividaFlutuanteController(divida, Principal.entityManagerFactory.createEntityManager());
        c.atualizarLista(c.getEntityManager().createQuery("From DividaFlutuante"));
        assertNull(c.validateEntity());
        c.salvar();
        assertTrue(gravada(divida));

        DividaFlutuante outra = copia(divida);
        outra.setMesReferencia((short) 13);
        c.setDividaFlutuante(outra);
        // Month 13 is out of range; the duplicate message for 2019 comes first, directly followed
        // by the invalid-month message.
        assertEquals("Atenção! Já existe uma divida flutuante para 2019.O mês informado é inválido.\n", c.validateEntity());

        c.setDividaFlutuante(divida);
        c.remover();
        c.salvar();
        assertFalse(gravada(divida));
    }
}
