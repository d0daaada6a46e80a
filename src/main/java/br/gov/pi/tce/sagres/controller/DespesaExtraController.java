/*
 * Checks, saves and removes a single DespesaExtra held in a field, through an EntityManager this
 * controller creates from the shared factory in Principal. validateTelaEntity first runs the
 * ControllerTCE validation, then looks for another record with the same item code, UG number,
 * expense type, plan account and month/year, and finally delegates to validateEntity.
 * validateEntity only accepts records whose month and year match the current competence of
 * Principal.unidadeGestora. salvar persists new records (null id), commits and immediately begins
 * a new transaction, so a transaction must be active when it is called; remover does not commit by
 * itself.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.DespesaExtra;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

public class DespesaExtraController extends ControllerTCE<DespesaExtra> {

	
	/**
	 * Record being edited; it must be set through setDespesaExtra before validation, initialize,
	 * salvar or remover, all of which use it directly.
	 */
	private DespesaExtra despesaExtra;

	public DespesaExtraController(){
		// Each controller instance gets its own EntityManager, so entities it loads are managed
		// only by this instance.
		super(Principal.entityManagerFactory.createEntityManager());
	}
	
	@Override
	public EntityManager getEntityManager() {
		return super.getEntityManager();
	}
	
	@Override
	public Collection atualizarLista(Query query) {
		return super.atualizarLista(query);
	}
	
	/**
	 * Este metodo verifica se o registro que está sendo salvo já existe
	 */
	public String validateTelaEntity() {
		String hValidator = super.validateEntity(despesaExtra);
		if (hValidator != null){
			return hValidator;
		}
		String output = "";
		
		String testeAlteracao="";
		// When editing (id not null) the query excludes the record itself, otherwise it would
		// always find itself as a duplicate.
		if(despesaExtra.getIdDespesaExtra() != null){
			testeAlteracao=" and r.idDespesaExtra <> :idDespesaExtra ";
		}
		
		// The planoConta clause also matches when both the stored and the new value are null,
		// because "=" never matches a null in JPQL.
		Query query = getEntityManager().createQuery(
			"Select r from DespesaExtra r " +
			"WHERE r.codigoDespesaExtra.codigoItemTCE = :codigoItemTCE " +
			"and r.unidadeGestoraAdm.numeroUGAdm = :numeroUGAdm " +
			"and r.tipoDespesaExtra.numero = :numeroTipoDespesaExtra " +
			"and (r.planoConta = :planoConta or (r.planoConta is null and :planoConta is null)) " +
			testeAlteracao +				
			"and r.anoReferencia = :anoReferencia and r.mesReferencia = :mesReferencia"
		);
		query.setParameter("codigoItemTCE", despesaExtra.getCodigoDespesaExtra().getCodigoItemTCE());
		query.setParameter("numeroUGAdm", despesaExtra.getUnidadeGestoraAdm().getNumeroUGAdm());
		query.setParameter("numeroTipoDespesaExtra", despesaExtra.getTipoDespesaExtra().getNumero());
		query.setParameter("planoConta", despesaExtra.getPlanoConta());
		query.setParameter("anoReferencia", despesaExtra.getAnoReferencia());
		query.setParameter("mesReferencia", despesaExtra.getMesReferencia());
		// The id is bound only when the exclusion clause was added, since setting a parameter
		// absent from the query throws IllegalArgumentException.
		if(despesaExtra.getIdDespesaExtra() != null){
			query.setParameter("idDespesaExtra", despesaExtra.getIdDespesaExtra());
		}
		List<DespesaExtra> lista = query.getResultList();
		
		// Any match is a duplicate; the message is returned without running the competence check.
		if (lista != null && !lista.isEmpty()){
			output = "Atenção! Você está tentando repetir um ítem de despesa que já existente nesta competência.";
			return output;
		}	
		return validateEntity();
	}
	
	public String validateEntity() {
		String hValidator = super.validateEntity(despesaExtra);
		if (hValidator != null){
			return hValidator;
		}

		String output = "";
		
		// Comparing intValue() compares the numbers, not boxed references; e.g. current competence
		// 3/2020 with a record of 2/2020 produces the message.
		if(Principal.unidadeGestora.getMesReferencia().intValue() != despesaExtra.getMesReferencia().intValue() || Principal.unidadeGestora.getAnoReferencia().intValue() != despesaExtra.getAnoReferencia().intValue()){
			output += "\nNão é permitido alterar um registro fora da competência atual."; 	
		}
		
		// hValidator is always null here (a non-null value already returned above), so in practice
		// this returns either the message or null.
		if (!output.equals("") && hValidator == null) {
				return output;
		}
		if (!output.equals("") && hValidator != null) {
				return output + hValidator;
		}
		if (output.equals("") && hValidator == null) {
				return null;
		}
		if (output.equals("") && hValidator != null) {
				return hValidator;
		}
		return null;		
	}
	
	public void remover() {
		getEntityManager().remove(despesaExtra);
	}	
	
	public void salvar() throws RollbackException, HibernateException, Exception {
		// An existing record is not persisted again; its changes reach the database through the
		// commit only while it is managed by this EntityManager.
		if(despesaExtra != null && despesaExtra.getIdDespesaExtra() == null){
			getEntityManager().persist(despesaExtra);
		}
		getEntityManager().getTransaction().commit();
		// Reopens a transaction so the next salvar or remover call has one to commit.
		getEntityManager().getTransaction().begin();
	}	

	public DespesaExtra getDespesaExtra() {
		return despesaExtra;
	}

	public void setDespesaExtra(DespesaExtra entity) {
		this.despesaExtra = entity;
	}

	/**
	 * Stamps the record with the current competence so validateEntity accepts it.
	 */
	public void initialize(){
		despesaExtra.setAnoReferencia(Principal.unidadeGestora.getAnoReferencia());
		despesaExtra.setMesReferencia(Principal.unidadeGestora.getMesReferencia());
	}
	
}
