/*
 * Runs Derby's SYSCS_COMPRESS_TABLE on each table named by a ClasseExportacao row in the TCE
 * schema, giving each table its own transaction.
 */
package br.gov.pi.tce.sagres.gui.operacional;

import br.gov.pi.tce.sagres.entity.v2020.ClasseExportacao;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

public class ManutencaoDerbyDB {

    public static void vacuum(EntityManager em){
        if(em == null){
            throw new IllegalArgumentException("O EntityManager não pode ser nulo.");
        }
        List<ClasseExportacao> listaTabelas = em.createQuery("From ClasseExportacao").getResultList();
        String sqlVacuum = "CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE('TCE', '{TABELA}', 0)";
        EntityTransaction et = em.getTransaction();
        for (ClasseExportacao tb : listaTabelas) {
            try {
                et.begin();
                // The name is upper-cased because the procedure matches it exactly against Derby's
                // catalog, which stores unquoted names in upper case.
                em.createNativeQuery(sqlVacuum.replace("{TABELA}", tb.getNomeClasse().toUpperCase()))
                            .executeUpdate();
                 et.commit();
            } catch (Exception ex) {
                // The rollback frees the transaction after a failure, so the next table can begin
                // a new one on the same EntityTransaction.
                if (et.isActive()) {
                    et.rollback();
                }
                ex.printStackTrace();
            }            
        }
    }
}
