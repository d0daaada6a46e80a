/*
 * Runs the patronal and segurado contribution controllers through save, duplicate detection, the
 * VL017 value checks and removal. tipos supplies the month, year, regime and folha pairs used by
 * both tests, each time with newly stored types. The assertions pin validateEntity's output as the
 * VL017 critiques concatenated in order, followed by the required-field message.
 */
package br.gov.pi.tce.sagres.controller;

import static br.gov.pi.tce.sagres.controller.Linhas.*;
import static org.junit.Assert.*;

import br.gov.pi.tce.sagres.SagresTeste;
import br.gov.pi.tce.sagres.entity.v2020.ContribuicaoPrevidenciariaPatronal;
import br.gov.pi.tce.sagres.entity.v2020.ContribuicaoPrevidenciariaSegurado;
import br.gov.pi.tce.sagres.entity.v2020.TipoFolhaPagamento;
import br.gov.pi.tce.sagres.entity.v2020.TipoRegimePrevidenciario;

import java.math.BigDecimal;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 14: ContribuicaoPrevidenciariaPatronalController e ContribuicaoPrevidenciariaSeguradoController, com a VL017.
 */
public class ContribuicaoPrevidenciariaControllerTest {

    /**
     * Expected at the end of the validation text once the folha is cleared.
     */
    static final String SEM_FOLHA = "O tipo de folha de pagamento é de preenchimento obrigatório.\n";

    @BeforeClass
    public static void entra() throws Exception {
        SagresTeste.loginUG();
    }

    /** Regime e folha novos, na competência do login. */
    static Object[] tipos() throws Exception {
        // One number from numero() labels both new types, as code, text and description.
        int n = numero();
        // Alternating property names and values; month 1 of 2020 is the competence the login
        // leaves.
        return new Object[]{"mesReferencia", (short) 1, "anoReferencia", (short) 2020,
            "tipoRegimePrevidenciario", grava(new TipoRegimePrevidenciario((short) n, "" + n, "Regime " + n)),
            "tipoFolhaPagamento", grava(new TipoFolhaPagamento((short) n, "" + n, "Folha " + n))};
    }

    @Test
    public void patronal() throws Exception {
        ContribuicaoPrevidenciariaPatronalController c = new ContribuicaoPrevidenciariaPatronalController();
        c.atualizarLista(c.getEntityManager().createQuery("From ContribuicaoPrevidenciariaPatronal"));
        // Zero amounts pass validation here; the negative amounts set later do not.
        ContribuicaoPrevidenciariaPatronal contribuicao = valores(com(new ContribuicaoPrevidenciariaPatronal(), tipos()), BigDecimal.ZERO);
        c.setContribuicaoPrevidenciariaPatronal(contribuicao);
        assertNull(c.validateEntity());
        c.salvar();
        assertTrue(gravada(contribuicao));

        ContribuicaoPrevidenciariaPatronal outra = copia(contribuicao);
        c.setContribuicaoPrevidenciariaPatronal(outra);
        // The expected duplicate message ends with a space and must match exactly.
        assertEquals("Já existe uma Contribuição Previdenciária Patronal com estes Tipos de Folha de pagamento e Tipo de Regime de Previdência. ",
                c.validateEntity());
        // o mesmo mês de outro ano não repete a contribuição
        outra.setAnoReferencia((short) 2019);
        // Only the year changed, so the duplicate check depends on the year as well as on the two
        // types.
        assertNull(c.validateEntity());
        outra.setAnoReferencia((short) 2020);
        // Every amount becomes -1 and the folha is cleared, so VL017 returns seven critiques, the
        // first about the calculation base.
        valores(outra, BigDecimal.ONE.negate()).setTipoFolhaPagamento(null);
        List<String> criticas = c.VL017(outra);
        assertEquals(7, criticas.size());
        assertTrue(criticas.get(0).startsWith("\nO valor da base de cálculo deve ser maior que 0. Tipo de regime = "));
        // The critiques are joined without separators and SEM_FOLHA follows them; the duplicate
        // message no longer appears.
        assertEquals(String.join("", criticas) + SEM_FOLHA, c.validateEntity());

        // The saved record is put back so that remover acts on the stored row.
        c.setContribuicaoPrevidenciariaPatronal(contribuicao);
        c.remover();
        c.salvar();
        assertFalse(gravada(contribuicao));
    }

    @Test
    public void segurado() throws Exception {
        ContribuicaoPrevidenciariaSeguradoController c = new ContribuicaoPrevidenciariaSeguradoController();
        c.atualizarLista(c.getEntityManager().createQuery("From ContribuicaoPrevidenciariaSegurado"));
        ContribuicaoPrevidenciariaSegurado contribuicao = valores(com(new ContribuicaoPrevidenciariaSegurado(), tipos()), BigDecimal.ZERO);
        c.setContribuicaoPrevidenciariaSegurado(contribuicao);
        assertNull(c.validateEntity());
        c.salvar();
        assertTrue(gravada(contribuicao));

        ContribuicaoPrevidenciariaSegurado outra = copia(contribuicao);
        c.setContribuicaoPrevidenciariaSegurado(outra);
        // Same check as the patronal one, but this message has no trailing space.
        assertEquals("Já existe uma Contribuição Previdenciária Segurado com estes Tipos de Folha de pagamento e Tipo de Regime de Previdência",
                c.validateEntity());
        // o mesmo mês de outro ano não repete a contribuição
        outra.setAnoReferencia((short) 2019);
        assertNull(c.validateEntity());
        outra.setAnoReferencia((short) 2020);
        valores(outra, BigDecimal.ONE.negate()).setTipoFolhaPagamento(null);
        List<String> criticas = c.VL017(outra);
        // The segurado record gives five critiques for the same -1 amounts, the second about the
        // retained value.
        assertEquals(5, criticas.size());
        assertTrue(criticas.get(1).startsWith("\nO valor retido deve ser maior que 0. Tipo de regime = "));
        assertEquals(String.join("", criticas) + SEM_FOLHA, c.validateEntity());

        c.setContribuicaoPrevidenciariaSegurado(contribuicao);
        c.remover();
        c.salvar();
        assertFalse(gravada(contribuicao));
    }
}
