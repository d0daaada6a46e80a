/*
 * Drives the Relacionamento de Receita Orçamentária screen through the SagresTeste helpers,
 * checking results by counting rows by UG code in a fresh EntityManager. It saves code T1, then
 * checks that entering T1 again is refused with a message. Correcting the same pending record to
 * T2 makes it save. It selects T1 in the table and deletes it with remove and save. Last, it sorts
 * the table and checks that a new T3 is saved without touching T2.
 */
package br.gov.pi.tce.sagres.controller;

import static br.gov.pi.tce.sagres.SagresTeste.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.gov.pi.tce.sagres.entity.v2020.CodigoReceitaOrcamentaria;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.gui.cadastros.CadRelacionamentoReceitaOrcamentaria;

import java.util.Collections;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

import org.junit.Test;

/**
 * Job 7: a tela de Relacionamento de Receita Orçamentária grava, recusa e remove pelo seu controller.
 */
public class RelacionamentoReceitaOrcamentariaControllerTest {

    @Test
    public void salvaRecusaDuplicadoERemove() throws Exception {
        loginUG();
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        em.getTransaction().begin();
        // At least one CodigoReceitaOrcamentaria must exist, so that novo can pick index 0 in the
        // receita combo.
        if (em.createQuery("select c from CodigoReceitaOrcamentaria c").getResultList().isEmpty()) {
            em.persist(new CodigoReceitaOrcamentaria(1, "1112.01.1.1", "Imposto Predial e Territorial Urbano", true));
        }
        em.getTransaction().commit();
        em.close();

        CadRelacionamentoReceitaOrcamentaria tela = naTela(() -> new CadRelacionamentoReceitaOrcamentaria(new JFrame()));
        novo(tela, "T1");
        clica(tela, "jBtSalvar");
        assertEquals(1L, conta("T1"));

        // O mesmo código da UG outra vez é recusado; corrigido o código, grava
        mensagens();
        // A second record with the same UG code, T1, is refused, and the count for T1 stays at 1.
        novo(tela, "T1");
        clica(tela, "jBtSalvar");
        assertTrue(mensagens().toString().contains("Este código de receita da UG já está associado"));
        assertEquals(1L, conta("T1"));
        // Only the code of the refused, still-pending record is changed; saving it then writes T2.
        texto(tela, "jTFCodigoUG", "T2");
        clica(tela, "jBtSalvar");
        assertEquals(1L, conta("T2"));

        JTable tabela = (JTable) campo(tela, "masterTable");
        naTela(() -> {
            for (int i = 0; i < tabela.getRowCount(); i++) {
                // Column 2 of masterTable holds the UG code, so this selects the T1 row.
                if ("T1".equals(tabela.getValueAt(i, 2))) {
                    tabela.setRowSelectionInterval(i, i);
                }
            }
        });
        clica(tela, "jBtRemover");
        // The delete reaches the database only on save.
        clica(tela, "jBtSalvar");
        assertEquals(0L, conta("T1"));

        // Com a tabela ordenada, o registro novo é o selecionado e é ele que se grava
        naTela(() -> tabela.getRowSorter().setSortKeys(Collections.singletonList(new RowSorter.SortKey(2, SortOrder.ASCENDING))));
        novo(tela, "T3");
        clica(tela, "jBtSalvar");
        // After sorting by the code column, saving writes T3, and T2 keeps its count of 1, so the
        // save did not land on another row.
        assertEquals(1L, conta("T3"));
        assertEquals(1L, conta("T2"));
        naTela(tela::dispose);
    }

    /**
     * Starts a new record and fills code, description and the first receita; it saves nothing by
     * itself.
     */
    private static void novo(CadRelacionamentoReceitaOrcamentaria tela, String codigoUG) throws Exception {
        clica(tela, "jBtNovo");
        texto(tela, "jTFCodigoUG", codigoUG);
        texto(tela, "jTFDescricaoUG", "Receita " + codigoUG);
        naTela(() -> ((JComboBox) campo(tela, "jCBReceitaOrcamentaria")).setSelectedIndex(0));
    }

    private static long conta(String codigoUG) {
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        try {
            // The count is by the UG code; a JPQL count comes back as Long.
            return (Long) em.createQuery("select count(r) from RelacionamentoReceitaOrcamentaria r where r.numeroReceitaOrcamentariaUG = :codigo")
                    .setParameter("codigo", codigoUG).getSingleResult();
        } finally {
            em.close();
        }
    }
}
