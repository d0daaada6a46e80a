/*
 * Checks that each AtualizarUniqueConstraint update method leaves its table with exactly one
 * unique constraint carrying a known name, even when the table has none or several, and that
 * running a method twice changes nothing. deletaUniqueConstraint must drop the unique constraints
 * on LIQUIDACAO and EMPENHOESTORNO. restricoes reads the names of unique constraints for one TCE
 * table from the database's SYS catalog.
 */
package br.gov.pi.tce.sagres.gui.operacional;

import static org.junit.Assert.*;

import br.gov.pi.tce.sagres.SagresTeste;
import br.gov.pi.tce.sagres.gui.Principal;

import java.util.List;

import javax.persistence.EntityManager;

import org.junit.Test;

/**
 * Job 16: AtualizarUniqueConstraint recria as restrições únicas que nomeia no banco da UG.
 */
public class AtualizarUniqueConstraintTest {

    @Test
    public void recriaAsRestricoesUnicas() throws Exception {
        SagresTeste.loginUG();
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        AtualizarUniqueConstraint atualizar = new AtualizarUniqueConstraint();
        // CADASTROCONTA starts with no unique constraint, so the first call covers the
        // create-from-nothing path.
        assertTrue(restricoes(em, "CADASTROCONTA").isEmpty());
        atualizar.atualizaCadastroConta(em);
        assertEquals("[UNIQUE_CADASTROCONTA]", restricoes(em, "CADASTROCONTA").toString());
        // A second call must neither fail nor add a duplicate, which the later assertion on
        // CADASTROCONTA confirms.
        atualizar.atualizaCadastroConta(em);
        // com mais de uma restrição única, todas dão lugar à nova
        em.getTransaction().begin();
        // An extra constraint gives RECEITAEXTRA two unique constraints, so the next calls must
        // replace both with one.
        em.createNativeQuery("ALTER TABLE TCE.RECEITAEXTRA ADD CONSTRAINT UK_RECEITAEXTRA_MES UNIQUE"
                + " (ID_CODRECEITAEXTRA, DT_ANOREFERENCIA, DT_MESREFERENCIA)").executeUpdate();
        em.getTransaction().commit();
        assertEquals(2, restricoes(em, "RECEITAEXTRA").size());
        atualizar.atualizaDespesaExtra(em);
        atualizar.atualizaReceitaExtra(em);
        atualizar.atualizaEmpenhoEstorno(em);
        atualizar.atualizaRelReceitaOrcamentaria(em);
        assertEquals("[UNIQUE_CADASTROCONTA]", restricoes(em, "CADASTROCONTA").toString());
        assertEquals("[UNIQUE_DESPESA]", restricoes(em, "DESPESAEXTRA").toString());
        assertEquals("[UNIQUE_RECEITA]", restricoes(em, "RECEITAEXTRA").toString());
        assertEquals("[UNIQUE_EMPENHOESTORNO]", restricoes(em, "EMPENHOESTORNO").toString());
        assertEquals("[UNIQUE_RELRECEITAORCAMENTARIA]", restricoes(em, "RELACIONAMENTORECEITAORCAMENTARIA").toString());

        // Checks deletion on LIQUIDACAO and then on EMPENHOESTORNO, whose constraint was just
        // recreated.
        assertFalse(restricoes(em, "LIQUIDACAO").isEmpty());
        atualizar.deletaUniqueConstraint(em);
        assertTrue(restricoes(em, "LIQUIDACAO").isEmpty());
        assertTrue(restricoes(em, "EMPENHOESTORNO").isEmpty());
        // sem nenhuma restrição única, a nova é criada
        atualizar.atualizaEmpenhoEstorno(em);
        assertEquals("[UNIQUE_EMPENHOESTORNO]", restricoes(em, "EMPENHOESTORNO").toString());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> restricoes(EntityManager em, String tabela) {
        // 'U' selects unique constraints only. The table name is concatenated into the SQL and
        // must be given in upper case, as the catalog stores it.
        return em.createNativeQuery("SELECT C.CONSTRAINTNAME FROM SYS.SYSCONSTRAINTS C, SYS.SYSSCHEMAS S, SYS.SYSTABLES T"
                + " WHERE C.SCHEMAID = S.SCHEMAID AND C.TABLEID = T.TABLEID AND S.SCHEMANAME = 'TCE' AND C.\"TYPE\" = 'U'"
                + " AND T.TABLENAME = '" + tabela + "'").getResultList();
    }
}
