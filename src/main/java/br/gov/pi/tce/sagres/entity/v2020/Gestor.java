/*
 * Maps one row of TCE.Gestor: an agent tied to a budget unit and a managing unit from a start
 * date, stamped with a reference year and month. Every setter stores the new value and then fires
 * a change event through the inherited support, so bound screens see the edit. getNamedQuery
 * builds a count query keyed on agent, budget unit and start date, which the caller runs.
 * montaIdentificadorRegistro labels a raw input line for messages. equals and hashCode use the
 * generated id alone.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

/**
 * Período de gestão de um agente político numa unidade orçamentária (importado à parte por Importador.importaGestor).
 */
@Entity
@Table(name = "Gestor", schema = "TCE")
@NamedQueries({@NamedQuery(name = "Gestor.naoDeveExistir", query = "select count(*) from Gestor obj "
    + "where obj.agentePolitico = :agentePolitico and obj.unidadeOrcamentaria = :unidadeOrcamentaria and obj.dataInicio = :dataInicio")})
public class Gestor extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // With the IDENTITY strategy the database assigns the key on insert. The field stays null on a
    // new instance, and no setter is offered.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Gestor", nullable = false)
    private Integer idGestor;

    // When validated, the year must be present and lie between 2000 and 2020 inclusive, so 1999
    // and 2021 are both rejected.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Months 1 to 12 inclusive pass validation; 0 and 13 fail.
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // The agent is required both by the validator and by the non-null join column. It is loaded
    // lazily, on first access.
    @NotNull(message = "O agente político é de preenchimento obrigatório.")
    @JoinColumn(name = "id_AgentePolitico", referencedColumnName = "id_AgentesPoliticos", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private AgentePolitico agentePolitico;

    @NotNull(message = "A unidade orçamentária é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UnOrcamentaria", referencedColumnName = "id_UnOrcamentaria", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeOrcamentaria unidadeOrcamentaria;

    @NotNull(message = "A data de início é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Inicio", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataInicio;

    // nula enquanto a gestão estiver em aberto
    @Column(name = "dt_Final")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataFinal;

    // verdadeiro quando a gestão foi aberta pelo arquivo
    @Column(name = "st_Situacao")
    private Boolean statusSituacao;

    // The managing unit is required in the same way as the agent and the budget unit, and is also
    // loaded lazily.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public Gestor() {
    }

    public Integer getIdGestor() {
        return idGestor;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        // firePropertyChange sends no event when the old and new values are equal and non-null, so
        // setting the same year twice notifies nobody. A change from null to null still fires.
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public AgentePolitico getAgentePolitico() {
        return agentePolitico;
    }

    public void setAgentePolitico(AgentePolitico newValue) {
        AgentePolitico oldValue = this.agentePolitico;
        this.agentePolitico = newValue;
        changeSupport.firePropertyChange("agentePolitico", oldValue, newValue);
    }

    public UnidadeOrcamentaria getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public void setUnidadeOrcamentaria(UnidadeOrcamentaria newValue) {
        UnidadeOrcamentaria oldValue = this.unidadeOrcamentaria;
        this.unidadeOrcamentaria = newValue;
        changeSupport.firePropertyChange("unidadeOrcamentaria", oldValue, newValue);
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date newValue) {
        Date oldValue = this.dataInicio;
        this.dataInicio = newValue;
        changeSupport.firePropertyChange("dataInicio", oldValue, newValue);
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(Date newValue) {
        Date oldValue = this.dataFinal;
        this.dataFinal = newValue;
        changeSupport.firePropertyChange("dataFinal", oldValue, newValue);
    }

    public Boolean getStatusSituacao() {
        return statusSituacao;
    }

    public void setStatusSituacao(Boolean newValue) {
        Boolean oldValue = this.statusSituacao;
        this.statusSituacao = newValue;
        changeSupport.firePropertyChange("statusSituacao", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    // obj is cast to Gestor, so any other type throws ClassCastException, and the three parameters
    // come from obj rather than from this instance. The query is returned without being run; its
    // single result counts the rows that share agent, budget unit and start date, so zero means
    // none.
    public Query getNamedQuery(Object obj, EntityManager em) {
        Gestor entity = (Gestor) obj;
        Query q = em.createNamedQuery("Gestor.naoDeveExistir");
        q.setParameter("agentePolitico", entity.getAgentePolitico());
        q.setParameter("unidadeOrcamentaria", entity.getUnidadeOrcamentaria());
        q.setParameter("dataInicio", entity.getDataInicio());
        return q;
    }

    // Characters 6 to 16 of the row, eleven in all, are shown as the agent's CPF. A null row, or
    // one shorter than 17 characters, makes substring throw. The method then quotes the whole row
    // instead, e.g. a 10-character row gives "Linha do Arquivo [...]" with the row inside.
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: CPF do agente político " + row.substring(6, 17);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }

    @Override
    public int hashCode() {
        // The hash is the id's hash, or 0 while the entity is unsaved, so every new instance falls
        // into the same bucket.
        int hash = 0;
        hash += (getIdGestor() != null ? getIdGestor().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Gestor)) {
            return false;
        }
        Gestor other = (Gestor) object;
        // The result is false when this id is null but the other's is set, or when this id is set
        // and differs from the other's. Every other case counts as equal.
        if ((this.getIdGestor() == null && other.getIdGestor() != null) || (this.getIdGestor() != null && !this.getIdGestor().equals(other.getIdGestor()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A missing agent or start date leaves that part empty. The date is formatted as
        // dd/MM/yyyy, e.g. a start of 5 March 2019 gives "... desde 05/03/2019".
        return "CPF " + (getAgentePolitico() != null ? getAgentePolitico().getCpf() : "") + " desde " + (getDataInicio() != null ? new java.text.SimpleDateFormat("dd/MM/yyyy").format(getDataInicio()) : "");
    }
}
