/*
 * Validates, saves and removes one DividaFlutuante that the caller supplies together with the
 * EntityManager to use. For a new record (null id) validateEntity searches for any DividaFlutuante
 * whose ano equals the record's anoDemonstrativo and merges that message with the ControllerTCE
 * validation result. salvar persists only new records, then commits and begins another
 * transaction, so one must already be active.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.DividaFlutuante;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

public class DividaFlutuanteController extends ControllerTCE<DividaFlutuante> {

	
	private DividaFlutuante dividaFlutuante;

	public DividaFlutuanteController(DividaFlutuante dividaFlutuante, EntityManager entityManager){
		super(entityManager);
		this.dividaFlutuante = dividaFlutuante;
	}
	
	@Override
	public EntityManager getEntityManager() {
		return super.getEntityManager();
	}
	
	@Override
	public Collection atualizarLista(Query query) {
		return super.atualizarLista(query);
	}

	public String validateEntity() {
		String output = "";

		// Only new records are checked, so editing an existing debt never conflicts with itself;
		// the year is concatenated into the JPQL text rather than bound as a parameter.
		if(dividaFlutuante.getIdDividaFlutuante() == null){
			List<DividaFlutuante> lista = getEntityManager().createQuery(
					"Select d from DividaFlutuante d " +
					"WHERE d.ano = "+dividaFlutuante.getAnoDemonstrativo()
			).getResultList();
			
			if (lista != null && !lista.isEmpty()){
				output += "Atenção! Já existe uma divida flutuante para "+dividaFlutuante.getAnoDemonstrativo()+".";
			}	
		}
		
		String hValidator = super.validateEntity(dividaFlutuante);
		if (output.equals("") && hValidator == null) 
		{
			return null;
		}else if (!output.equals("") && hValidator == null) {
			return output;
		}else if (output.equals("") && hValidator != null) {
			return hValidator;
		}
		// Both messages exist: they are joined with no separator.
		return output+hValidator;
	}
	
	public void remover() {
		getEntityManager().remove(dividaFlutuante);
	}
	
	public void salvar() throws RollbackException, HibernateException, Exception {
		if(dividaFlutuante != null && dividaFlutuante.getIdDividaFlutuante() == null){
			getEntityManager().persist(dividaFlutuante);
		}
		getEntityManager().getTransaction().commit();
		getEntityManager().getTransaction().begin();
	}	

	public DividaFlutuante getDividaFlutuante() {
		return dividaFlutuante;
	}

	public void setDividaFlutuante(DividaFlutuante divida) {
		this.dividaFlutuante = divida;
	}
}
